package dev.solbevan.mo_mana.item;

/** Added to Player by a mixin: every player carries its tattoo data. */
public interface TattooHolder {

    /**
     * The mo_mana$ prefix keeps the added method from clashing with Player's own members.
     */
    TattooData mo_mana$getTattoos();
}
