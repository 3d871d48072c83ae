package dev.solbevan.mo_mana.ground;

import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** The active ground fields of each level (not the config section of the same name). */
public final class GroundEffects {

    /** Weak keys let an unloaded level drop its fields. */
    private static final Map<ServerLevel, List<GroundField>> FIELDS = new WeakHashMap<>();

    private GroundEffects() {
    }

    /** The ground effect under an entity's feet, or null; where fields overlap, the newest lies on top. */
    @Nullable
    public static GroundEffectType under(Entity entity) {
        // Entities in a client level, and any entity while the feature is disabled, have no ground
        // effect.
        if (!MoManaConfig.get().groundEffects.enabled || !(entity.level() instanceof ServerLevel world)) return null;
        List<GroundField> fields = fields(world);
        long now = world.getGameTime();
        synchronized (fields) {
            // Expired fields are pruned on every lookup as well as whenever a field is laid.
            fields.removeIf(field -> field.isExpired(now));
            // Searched from the end because fields are appended, so the latest one laid wins where
            // fields overlap.
            for (int i = fields.size() - 1; i >= 0; i--) {
                if (fields.get(i).covers(now, entity.position())) return fields.get(i).type();
            }
        }
        return null;
    }

    /** The level's live field list; synchronize on it while iterating or changing it. */
    public static synchronized List<GroundField> fields(ServerLevel world) {
        // The method lock guards the WeakHashMap; the synchronized list guards only its own single
        // calls.
        return FIELDS.computeIfAbsent(world, key -> Collections.synchronizedList(new ArrayList<>()));
    }
}
