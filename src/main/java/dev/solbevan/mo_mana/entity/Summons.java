package dev.solbevan.mo_mana.entity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** Who a summon belongs to and whom it spares. */
public final class Summons {

    private Summons() {
    }

    /** Whether {@code other} is a friend of {@code summon}: its summoner or a fellow summon. */
    public static boolean isFriendly(Entity summon, Entity other) {
        throw new UnsupportedOperationException("conjured summons (job 24): not written yet");
    }

    /** Whether {@code entity} was summoned by {@code owner}; false for a null owner. */
    public static boolean isSummonOf(Entity entity, @Nullable UUID owner) {
        throw new UnsupportedOperationException("conjured summons (job 24): not written yet");
    }
}
