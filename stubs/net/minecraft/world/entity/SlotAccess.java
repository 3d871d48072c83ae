// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.SlotAccess (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    SlotAccess NULL = new SlotAccess() {
        public ItemStack get() { return ItemStack.EMPTY; }
        public boolean set(ItemStack stack) { return false; }
    };

    ItemStack get();

    boolean set(ItemStack stack);
}
