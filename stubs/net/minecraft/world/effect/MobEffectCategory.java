// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffectCategory (plain; only what mo' mana and the host call).
package net.minecraft.world.effect;

/**
 * Lacks BENEFICIAL.
 */
public enum MobEffectCategory { HARMFUL, NEUTRAL }
