// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.ClickAction (plain; only what mo' mana and the host call).
package net.minecraft.world.inventory;

/**
 * Only SECONDARY here; Minecraft also has PRIMARY.
 */
public enum ClickAction { SECONDARY }
