package dev.solbevan.mo_mana.item;

import net.minecraft.world.item.Item;

/**
 * The tattoo of rebirth: wipes every mark. The client sends RebirthC2SPayload, which
 * Annulment.wipe serves; the item itself is plain.
 */
public class RebirthItem extends Item {

    /**
     * No behaviour of its own; Annulment.wipe looks for this class in either hand.
     */
    public RebirthItem(Properties settings) {
        super(settings);
    }
}
