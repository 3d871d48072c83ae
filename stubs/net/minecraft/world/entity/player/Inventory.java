// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];
    public final List<ItemStack> items = Arrays.asList(slots).subList(0, 36);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int getContainerSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack; }

    /**
     * Unlike the real add, the selected slot and offhand get no first pick; only the 36 main slots
     * are merged, in order.
     */
    public boolean add(ItemStack stack) {
        for (ItemStack here : items) {
            if (stack.isEmpty()) return true;
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) && here.getCount() < here.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }

    public void tick() {
        for (int i = 0; i < 36; i++) if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, i == selected);
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag slot = new CompoundTag();
            // The real save writes Slot as a byte, with armour from 100 and offhand from 150; here
            // the flat index is an int.
            slot.putInt("Slot", i);
            slot.put("Item", getItem(i).save());
            list.add(slot);
        }
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) setItem(list.getCompound(i).getInt("Slot"), ItemStack.parseOptional(list.getCompound(i).getCompound("Item")));
    }
}
