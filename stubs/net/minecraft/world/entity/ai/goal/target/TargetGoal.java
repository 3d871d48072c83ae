// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.target.TargetGoal (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        // Unlike the real goal, a target on the mob's own team or an invulnerable player is not
        // dropped here.
        if (target == null || !target.isAlive() || !mob.canAttack(target) || mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance()) return false;
        unseenTicks = !mustSee || mob.hasLineOfSight(target) ? 0 : unseenTicks + 1;
        return unseenTicks <= 60;
    }

    @Override public void start() { unseenTicks = 0; }
    @Override public void stop() { mob.setTarget(null); }
}
