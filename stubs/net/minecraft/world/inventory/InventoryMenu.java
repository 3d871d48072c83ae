// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.InventoryMenu (plain; only what mo' mana and the host call).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class InventoryMenu {
    private InventoryMenu() {}

    public static boolean clickCarried(Player player, int fromSlot, int toSlot) {
        Inventory inventory = player.getInventory();
        Slot from = new Slot(inventory, fromSlot), to = new Slot(inventory, toSlot);
        if (!from.mayPickup(player)) return false;
        ItemStack[] carried = {from.getItem()};
        from.set(ItemStack.EMPTY);
        SlotAccess access = new SlotAccess() {
            public ItemStack get() { return carried[0]; }

            public boolean set(ItemStack stack) { carried[0] = stack; return true; }
        };
        ItemStack target = to.getItem();
        boolean handled = !carried[0].isEmpty() && (carried[0].overrideStackedOnOther(to, ClickAction.SECONDARY, player)
                || target.overrideOtherStackedOnMe(carried[0], to, ClickAction.SECONDARY, player, access));
        if (!handled && !carried[0].isEmpty() && to.mayPlace(carried[0])) {
            if (target.isEmpty()) to.set(carried[0].split(1));
            else if (ItemStack.isSameItemSameComponents(target, carried[0]) && target.getCount() < to.getMaxStackSize(target)) {
                target.grow(carried[0].split(1).getCount());
            }
        }
        if (!carried[0].isEmpty()) {
            if (from.getItem().isEmpty()) from.set(carried[0]);
            else inventory.add(carried[0]);
        }
        return handled;
    }
}
