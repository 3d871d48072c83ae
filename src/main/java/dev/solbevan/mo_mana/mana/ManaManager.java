package dev.solbevan.mo_mana.mana;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * Finds each living entity's mana pool, attaching a fresh one on first use. Entities are held
 * weakly, so a removed entity's pool goes with it. Ticking, saving and syncing players' pools
 * belong to the mana issue.
 */
public final class ManaManager {

    private static final Map<LivingEntity, ManaData> POOLS = Collections.synchronizedMap(new WeakHashMap<>());

    private ManaManager() {
    }

    public static ManaData of(LivingEntity entity) {
        return POOLS.computeIfAbsent(entity, ManaData::new);
    }

    /** Whether the entity may commit a bill this large: refuses bills beyond its overdraw limit. */
    public static boolean canCommit(LivingEntity entity, double bill) {
        throw new UnsupportedOperationException("spell resolution (job 19): not written yet");
    }
}
