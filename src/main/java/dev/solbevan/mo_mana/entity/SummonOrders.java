package dev.solbevan.mo_mana.entity;

import net.minecraft.server.level.ServerPlayer;

/** Serves OrderSummonC2SPayload: gives one of a player's summons, or all of them, an order. */
public final class SummonOrders {

    private SummonOrders() {
    }

    /**
     * @param summonId  entity id of the summon ordered (ignored when {@code allSummons})
     * @param command   the SummonOrder ordinal
     * @param targetId  entity id of the target for ATTACK
     */
    public static void handle(ServerPlayer player, int summonId, int command, int targetId, boolean allSummons) {
        throw new UnsupportedOperationException("conjured summons (job 24): not written yet");
    }
}
