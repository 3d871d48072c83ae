package dev.solbevan.mo_mana.entity;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Serves OrderSummonC2SPayload: gives one of a player's summons, or all of them, an order. */
public final class SummonOrders {

    /** Whom each summon under ATTACK was sent at; not saved, so a reloaded one fights on its own. */
    private static final Map<Mob, LivingEntity> TARGETS = new WeakHashMap<>();

    private SummonOrders() {
    }

    /**
     * @param summonId  entity id of the summon ordered (ignored when {@code allSummons})
     * @param command   the SummonOrder ordinal
     * @param targetId  entity id of the target for ATTACK
     */
    public static void handle(ServerPlayer player, int summonId, int command, int targetId, boolean allSummons) {
        ServerLevel world = player.serverLevel();
        SummonOrder order = SummonOrder.byId(command);
        // Looked up even for orders that do not use it. A missing id gives null, and ATTACK then
        // skips every summon.
        Entity target = world.getEntity(targetId);
        // A null from an unknown summonId fails the instanceof check below. With allSummons, only
        // entities in the player's current level are scanned.
        for (Entity entity : allSummons ? world.getAllEntities() : Collections.singletonList(world.getEntity(summonId))) {
            // Only the summoner can order; ATTACK needs a living target that is no friend of the summon.
            if (!(entity instanceof Mob mob) || !Summons.isSummonOf(mob, player.getUUID())) {
                continue;
            }
            if (order == SummonOrder.ATTACK) {
                // A skipped summon keeps its previous order, because setOrder is not reached.
                if (!(target instanceof LivingEntity living) || !living.isAlive() || Summons.isFriendly(mob, living)) {
                    continue;
                }
                TARGETS.put(mob, living);
                mob.setTarget(living);
            }
            ((SummonedEntity) mob).mo_mana$setOrder(order);
        }
    }

    /** Each server tick, after a summon's goals: what its order makes it do. */
    public static void steer(Mob mob, UUID summoner, SummonOrder order) {
        LivingEntity target = mob.getTarget();
        // A summon never fights its summoner or a fellow summon, whatever its goals picked.
        if (target != null && Summons.isFriendly(mob, target)) {
            mob.setTarget(target = null);
        }
        switch (order) {
            case FOLLOW -> {
                // Null when the summoner is not in this level. Distance 0 then means no leash and
                // no walking.
                Entity owner = ((ServerLevel) mob.level()).getEntity(summoner);
                double distanceSqr = owner == null ? 0.0 : mob.distanceToSqr(owner);
                // Leashed within 16 blocks of its summoner; idle, it closes to within 4.
                if (distanceSqr > 16 * 16) {
                    mob.setTarget(target = null);
                }
                if (target == null && distanceSqr > 4 * 4) {
                    mob.getNavigation().moveTo(owner, 1.0);
                }
            }
            case STAY -> {
                // Runs after the goals each tick, so it cancels whatever movement they just set.
                mob.getNavigation().stop();
                mob.setXxa(0.0F);
                mob.setYya(0.0F);
                mob.setZza(0.0F);
            }
            case ATTACK -> {
                LivingEntity ordered = TARGETS.get(mob);
                // Re-asserted every tick over the goals' choice. Once the target dies or is
                // collected, the goals pick freely, but the order stays ATTACK.
                if (ordered != null && ordered.isAlive()) {
                    mob.setTarget(ordered);
                }
            }
        }
    }
}
