package dev.solbevan.mo_mana.item;

import net.minecraft.world.item.Item;

/**
 * The tattoo of annulment: removes one chosen mark. The client picks the mark and sends
 * AnnulTattooC2SPayload, which Annulment.handle serves; the item itself is plain.
 */
public class AnnulmentItem extends Item {

    /**
     * No behaviour of its own; Annulment.handle looks for this class in either hand.
     */
    public AnnulmentItem(Properties settings) {
        super(settings);
    }
}
