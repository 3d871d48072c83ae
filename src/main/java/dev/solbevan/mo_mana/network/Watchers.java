package dev.solbevan.mo_mana.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** Who sees an entity: the players tracking it. */
public final class Watchers {

    /** A plain tracking range in blocks: a mob's default of 8 chunks. */
    public static final double TRACKING_RANGE = 128.0;

    private Watchers() {
    }

    /** Every player in the entity's level within {@link #TRACKING_RANGE}, never the entity itself. */
    public static Iterable<ServerPlayer> tracking(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel world)) {
            return List.of();
        }
        List<ServerPlayer> watchers = new ArrayList<>();
        for (ServerPlayer player : world.players()) {
            if (player != entity && player.distanceToSqr(entity.getX(), entity.getY(), entity.getZ())
                    <= TRACKING_RANGE * TRACKING_RANGE) {
                watchers.add(player);
            }
        }
        return watchers;
    }
}
