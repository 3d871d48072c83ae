package dev.solbevan.mo_mana.rune;

import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A learnable rune, {@code mo_mana:<school>}, bound to one manipulation.
 *
 * @param color the rune's base colour, 0xRRGGBB
 */
public record RuneDefinition(ResourceLocation id, ManaManipulation manipulation, int color) {

    /**
     * Share of catastrophe severity an overdraw carries per tier: the harder the manipulation,
     * the less stable it is. III is full instability, what the meter assumes without a rune.
     */
    private static final double[] INSTABILITY = {0.6, 0.8, 1.0};

    /** {@code rune.mo_mana.<school>}. */
    public Component displayName() {
        return Component.translatable("rune.mo_mana." + id.getPath());
    }

    /** The colour at a tier: I a little darker than the base, III brighter. */
    public int color(ManipulationTier tier) {
        return switch (tier) {
            case I -> mix(color, 0x000000, 0.2);
            case II -> color;
            case III -> mix(color, 0xFFFFFF, 0.35);
        };
    }

    public double overdrawInstability(ManipulationTier tier) {
        // The array is indexed by tier ordinal, so it needs one entry per tier in enum order. A
        // tier without an entry throws.
        return INSTABILITY[tier.ordinal()];
    }

    private static int mix(int from, int to, double t) {
        // Blends each channel linearly by t and rounds. A t of 0 keeps from, and 1 gives to. Any
        // bits above 0xFFFFFF are dropped.
        int r = (int) Math.round(((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) Math.round(((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (r << 16) | (g << 8) | b;
    }
}
