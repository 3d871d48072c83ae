// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.UseAnim (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

public enum UseAnim { NONE, DRINK }
