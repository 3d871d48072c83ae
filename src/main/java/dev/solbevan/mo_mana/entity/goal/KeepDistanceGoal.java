package dev.solbevan.mo_mana.entity.goal;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.WizardEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Flees a target that has come inside {@link MoManaConfig.Wizard#retreatWithin}, walking to a
 * random position away from it. Uses the MOVE flag only.
 */
public class KeepDistanceGoal extends Goal {
    private static final int HORIZONTAL_SEARCH = 12;
    private static final int VERTICAL_SEARCH = 5;

    private final WizardEntity wizard;
    private double targetX;
    private double targetY;
    private double targetZ;

    public KeepDistanceGoal(WizardEntity wizard) {
        this.wizard = wizard;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.wizard.getTarget();
        if (target == null || !target.isAlive()) return false;
        // Beyond the retreat range this goal stays idle.
        if (this.wizard.distanceTo(target) > MoManaConfig.get().wizard.retreatWithin) return false; // CastSpellGoal owns stand-off distances

        Vec3 away = DefaultRandomPos.getPosAway(this.wizard, HORIZONTAL_SEARCH, VERTICAL_SEARCH, target.position());
        if (away == null) return false;
        // A position that would end up closer to the target is no retreat.
        if (target.distanceToSqr(away) < target.distanceToSqr(this.wizard)) return false;

        this.targetX = away.x;
        this.targetY = away.y;
        this.targetZ = away.z;
        return true;
    }

    @Override
    public void start() {
        // The path goes to the position chosen in canUse, which may no longer point away if the
        // target has moved.
        this.wizard.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, MoManaConfig.get().wizard.retreatSpeedMultiplier);
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends when the path finishes or fails, whatever the current distance to the
        // target.
        return !this.wizard.getNavigation().isDone();
    }

    @Override
    public void stop() {
        this.wizard.getNavigation().stop();
    }
}
