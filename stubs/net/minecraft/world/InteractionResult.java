// Stand-in for Minecraft 1.21.1's net.minecraft.world.InteractionResult (plain; only what mo' mana and the host call).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
