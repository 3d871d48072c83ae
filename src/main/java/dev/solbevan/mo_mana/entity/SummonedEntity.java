package dev.solbevan.mo_mana.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/** Added to mobs by a mixin: who summoned the mob, if anyone, and the order it follows. */
public interface SummonedEntity {

    /**
     * Null for a mob nobody summoned. Summons treats such a mob as friendly to no one.
     */
    @Nullable
    UUID mo_mana$getSummonerUuid();

    SummonOrder mo_mana$getOrder();

    void mo_mana$setSummonerUuid(@Nullable UUID summoner);

    void mo_mana$setOrder(SummonOrder order);
}
