// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.targeting.TargetingConditions (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.Nullable;

public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private @Nullable Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) { this.combat = combat; }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        checkLineOfSight = false;
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive() || target.isSpectator()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (source == null) return !combat || target.canBeSeenAsEnemy();
        if (combat && (!source.canAttack(target) || source.isPassengerOfSameVehicle(target))) return false;
        // The real check scales the range by the target's visibility, such as invisibility or
        // sneaking, with a 2-block minimum; here the raw range is used.
        if (range >= 0.0 && source.distanceToSqr(target) > range * range) return false;
        return !checkLineOfSight || !(source instanceof Mob mob) || mob.hasLineOfSight(target);
    }
}
