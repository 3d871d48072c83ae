// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import org.jetbrains.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected @Nullable LivingEntity target;

    /**
     * Only this constructor exists; the real class also takes a must-reach flag and a target
     * predicate, and finds players through the nearest-player search.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean canUse() {
        if (mob.getRandom().nextInt(10) != 0) return false;
        TargetingConditions conditions = TargetingConditions.forCombat().range(getFollowDistance());
        if (!mustSee) conditions.ignoreLineOfSight();
        target = mob.level().getNearestEntity(targetType, conditions, mob, mob.getX(), mob.getEyeY(), mob.getZ(),
                mob.getBoundingBox().inflate(getFollowDistance(), 4.0, getFollowDistance()));
        return target != null;
    }

    @Override public void start() {
        mob.setTarget(target);
        super.start();
    }
}
