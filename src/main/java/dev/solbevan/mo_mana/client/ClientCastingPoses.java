/*
 * Keeps the latest casting pose of each entity by entity id, rebuilding each pose from the
 * payload's ordinals and dropping the entry when the pose is none, so the map holds only entities
 * showing a circle; all() hands readers the live concurrent map.
 */
package dev.solbevan.mo_mana.client;

import dev.solbevan.mo_mana.casting.CastStage;
import dev.solbevan.mo_mana.casting.CastingPose;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.network.CastingPoseS2CPayload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The client's casting poses by entity id, fed by CastingPoseS2CPayload. */
public final class ClientCastingPoses {

    private static final Map<Integer, CastingPose> POSES = new ConcurrentHashMap<>();

    private ClientCastingPoses() {
    }

    /** A NONE pose clears the entity's entry. */
    public static void accept(CastingPoseS2CPayload p) {
        // Stage and tier arrive as ordinals, so an ordinal outside either enum's range throws
        // here.
        CastingPose pose = new CastingPose(CastStage.values()[p.stage()], p.holding(), p.rune(),
                ManipulationTier.values()[p.tier()], p.seed());
        if (pose.isNone()) {
            POSES.remove(p.entityId());
        } else {
            POSES.put(p.entityId(), pose);
        }
    }

    public static Map<Integer, CastingPose> all() {
        return POSES;
    }
}
