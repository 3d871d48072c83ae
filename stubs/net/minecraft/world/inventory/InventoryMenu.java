// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.InventoryMenu (plain; only what mo' mana and the host call).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public final class InventoryMenu {
    public static boolean clickCarried(Player player, int fromSlot, int toSlot) {
        Inventory inventory = player.getInventory();
        Slot from = new Slot(inventory, fromSlot), to = new Slot(inventory, toSlot);
        ItemStack[] carried = {from.getItem()};
        from.set(ItemStack.EMPTY);
        SlotAccess access = stack -> {
            carried[0] = stack;
            return true;
        };
        ItemStack target = to.getItem();
        // Only the target slot's item may take over here; Minecraft first asks the carried stack's
        // overrideStackedOnOther.
        boolean handled = !carried[0].isEmpty() && target.overrideOtherStackedOnMe(carried[0], to, ClickAction.SECONDARY, player, access);
        if (!handled && !carried[0].isEmpty()) {
            if (target.isEmpty()) to.set(carried[0].split(1));
            else if (ItemStack.isSameItemSameComponents(target, carried[0]) && target.getCount() < target.getMaxStackSize()) target.grow(carried[0].split(1).getCount());
        }
        if (!carried[0].isEmpty()) {
            if (from.getItem().isEmpty()) from.set(carried[0]);
            else inventory.add(carried[0]);
        }
        return handled;
    }
}
