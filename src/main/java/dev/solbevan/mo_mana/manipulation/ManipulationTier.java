package dev.solbevan.mo_mana.manipulation;

/**
 * How far a spell reaches, from the mana committed to it. Ordinals travel on the wire and in
 * saves, so the order I, II, III must not change.
 */
public enum ManipulationTier {
    /**
     * Ordinals 0, 1 and 2 also set affliction strength in ManaManipulations.
     */
    I("I"),
    II("II"),
    III("III");

    private final String numeral;

    ManipulationTier(String numeral) {
        this.numeral = numeral;
    }

    /** The Roman numeral shown in tooltips and command output. */
    public String numeral() {
        return numeral;
    }
}
