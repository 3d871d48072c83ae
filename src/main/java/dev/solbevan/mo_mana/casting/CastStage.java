package dev.solbevan.mo_mana.casting;

/**
 * The stages of composing a cast, in order. Ordinals travel on the wire, so client and server
 * must agree on this order; new stages go at the end.
 */
public enum CastStage {
    /** Not composing; a pose at this stage with no spell held clears the caster's circle. */
    NONE,
    /** Drawing the rune that picks the manipulation. */
    DRAWING_MANIPULATION,
    /** Drawing the form. */
    DRAWING_FORM,
    /** Committing mana, which sets the tier. */
    COMMITTING_MANA
}
