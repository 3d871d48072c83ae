// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundSource (plain; only what mo' mana and the host call).
package net.minecraft.sounds;

/**
 * Only two of Minecraft's categories.
 */
public enum SoundSource {
    BLOCKS, PLAYERS
}
