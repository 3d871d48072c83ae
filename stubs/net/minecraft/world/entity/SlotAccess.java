// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.SlotAccess (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

/**
 * The game's interface also has get().
 */
public interface SlotAccess {
    boolean set(ItemStack stack);
}
