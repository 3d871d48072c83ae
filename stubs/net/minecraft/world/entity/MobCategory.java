// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.MobCategory (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

/**
 * The game's enum has more categories, such as AMBIENT and WATER_CREATURE.
 */
public enum MobCategory { MONSTER, CREATURE, MISC }
