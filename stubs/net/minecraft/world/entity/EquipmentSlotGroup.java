// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EquipmentSlotGroup (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

/**
 * Lacks ANY, OFFHAND, HAND, ARMOR and BODY.
 */
public enum EquipmentSlotGroup { MAINHAND, HEAD, CHEST, LEGS, FEET }
