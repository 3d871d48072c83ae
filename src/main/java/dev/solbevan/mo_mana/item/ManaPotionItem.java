package dev.solbevan.mo_mana.item;

import net.minecraft.world.item.Item;

/**
 * A mana potion. Drinking it (restoring {@link ManaPotionTier#restoredShare()} of max mana)
 * belongs to the potions issue (job 14); until then it is a plain item.
 */
public class ManaPotionItem extends Item {

    private final ManaPotionTier tier;

    public ManaPotionItem(ManaPotionTier tier, Properties settings) {
        super(settings);
        this.tier = tier;
    }

    public ManaPotionTier tier() {
        return tier;
    }
}
