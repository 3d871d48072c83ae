package dev.solbevan.mo_mana.casting;

import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The synced visual state of a caster: what it is drawing, whether it holds a prepared spell, the
 * rune and tier that colour its circle, and a seed that picks and animates the circle.
 */
public record CastingPose(CastStage stage, boolean holding, @Nullable ResourceLocation rune,
                          ManipulationTier tier, long seed) {

    /** No pose: clears a caster's circle. */
    public static final CastingPose NONE = new CastingPose(CastStage.NONE, false, null, ManipulationTier.I, 0L);

    /**
     * A pose counts as none only at stage NONE with nothing held; a held spell still uses stage
     * NONE yet keeps its circle shown underfoot.
     */
    public boolean isNone() {
        return stage == CastStage.NONE && !holding;
    }

    /**
     * While drawing, the circle is held before the chest; a held (prepared) spell rests flat
     * underfoot until it is released.
     */
    public boolean underfoot() {
        return holding;
    }
}
