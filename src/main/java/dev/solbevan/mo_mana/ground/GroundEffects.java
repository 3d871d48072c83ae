package dev.solbevan.mo_mana.ground;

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

    /** The ground effect under an entity's feet, or null. */
    @Nullable
    public static GroundEffectType under(Entity entity) {
        throw new UnsupportedOperationException("ground effects (job 21): not written yet");
    }

    /** The level's live field list; synchronize on it while iterating or changing it. */
    public static synchronized List<GroundField> fields(ServerLevel world) {
        return FIELDS.computeIfAbsent(world, key -> Collections.synchronizedList(new ArrayList<>()));
    }
}
