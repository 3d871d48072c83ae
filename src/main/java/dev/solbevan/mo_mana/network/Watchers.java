package dev.solbevan.mo_mana.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Who sees an entity or a point: the players near enough to track it. */
public final class Watchers {

    /** A plain tracking range in blocks: a mob's default of 8 chunks. */
    public static final double TRACKING_RANGE = 128.0;

    private Watchers() {
    }

    /** Every player in the entity's level within {@link #TRACKING_RANGE}, never the entity itself. */
    public static Iterable<ServerPlayer> tracking(LivingEntity entity) {
        // A client-side level has no server players, so an entity there has no watchers.
        if (!(entity.level() instanceof ServerLevel world)) {
            return List.of();
        }
        List<ServerPlayer> watchers = near(world, entity.position(), TRACKING_RANGE);
        // Only has an effect when the entity is itself a player; a non-player was never in the
        // list.
        watchers.remove(entity);
        return watchers;
    }

    /** Every player in the level within {@code range} blocks of a point. */
    public static List<ServerPlayer> near(ServerLevel world, Vec3 at, double range) {
        List<ServerPlayer> near = new ArrayList<>();
        for (ServerPlayer player : world.players()) {
            // Compares squared distances to avoid a square root. A range of 128 admits players up
            // to 16384 squared blocks away.
            if (player.distanceToSqr(at) <= range * range) {
                near.add(player);
            }
        }
        return near;
    }
}
