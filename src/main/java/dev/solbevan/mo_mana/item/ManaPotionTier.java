package dev.solbevan.mo_mana.item;

import net.minecraft.world.item.Rarity;

/** The two mana potions. Declaration order is the creative-tab order. */
public enum ManaPotionTier {
    /**
     * A quarter of max mana: 25 of 100.
     */
    LESSER("lesser_potion_of_mana", Rarity.UNCOMMON, 0.25),
    /**
     * 60 of 100 max mana.
     */
    GREATER("greater_potion_of_mana", Rarity.RARE, 0.6);

    private final String itemId;
    private final Rarity rarity;
    private final double restoredShare;

    ManaPotionTier(String itemId, Rarity rarity, double restoredShare) {
        this.itemId = itemId;
        this.rarity = rarity;
        this.restoredShare = restoredShare;
    }

    /** The item path, e.g. {@code lesser_potion_of_mana}. */
    public String itemId() {
        return itemId;
    }

    public Rarity rarity() {
        return rarity;
    }

    /** The share of the drinker's max mana a potion restores. */
    public double restoredShare() {
        return restoredShare;
    }
}
