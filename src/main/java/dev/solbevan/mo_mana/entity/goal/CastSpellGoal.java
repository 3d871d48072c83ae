package dev.solbevan.mo_mana.entity.goal;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.WizardEntity;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jetbrains.annotations.Nullable;

/**
 * Plans a cast from the distance to the target (see {@link WizardEntity}),
 * holds a casting pose through a wind-up while facing and optionally kiting the target, and then
 * releases the spell.
 */
public class CastSpellGoal extends Goal {

    private final WizardEntity wizard;
    private int windUp;
    private int cooldown;
    private WizardEntity.@Nullable SpellPlan plan;
    private boolean strafeLeft;
    private int strafeFlip;

    public CastSpellGoal(WizardEntity wizard) {
        this.wizard = wizard;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private static MoManaConfig.Wizard cfg() {
        return MoManaConfig.get().wizard;
    }

    @Override
    public boolean canUse() {
        // While cooling down the goal refuses to start, and each canUse poll counts one tick off
        // the recovery.
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        LivingEntity target = this.wizard.getTarget();
        if (!this.hasLiveTarget() || target == null) return false;

        WizardEntity.SpellPlan intent = this.wizard.planFor(this.wizard.distanceTo(target));
        // A plan whose commitment is below the wizard's minimum or above its castable mana is
        // dropped, so the goal does not start and the wizard keeps its normal movement.
        if (!this.canAfford(intent)) return false; // an empty wizard keeps its feet

        this.plan = intent;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return this.windUp > 0 && this.hasLiveTarget();
    }

    @Override
    public void start() {
        // Clamped to at least 1 so a zero or negative config still gives a one-tick wind-up and a
        // positive strafe timer.
        this.windUp = Math.max(1, cfg().windUpTicks);
        this.strafeFlip = Math.max(1, cfg().strafeFlipTicks);
        this.wizard.showPose(this.plan);
    }

    @Override
    public void tick() {
        LivingEntity target = this.wizard.getTarget();
        if (target == null) return;
        double distance = this.wizard.distanceTo(target);
        this.face(target);

        if (cfg().kiteWhileCasting) this.move(target, distance);
        else this.wizard.getNavigation().stop();

        // The wind-up counts down after facing and moving, so with a wind-up of 1 the release
        // happens on the first tick.
        if (--this.windUp > 0) return;
        this.release(distance);
    }

    @Override
    public void stop() {
        this.wizard.showPose(null);
        this.plan = null;
        this.windUp = 0;
        // An interrupted cast still starts the recovery cooldown.
        if (this.cooldown <= 0) this.cooldown = Math.max(1, cfg().recoveryTicks);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Per-tick updates keep the wind-up count in game ticks and keep the facing current.
        return true;
    }

    private void move(LivingEntity target, double distance) {
        // Close in when beyond engage range; otherwise stand and strafe, backing off when the
        // target is inside the retreat range. The strafe direction flips periodically.
        MoManaConfig.Wizard cfg = cfg();
        if (--this.strafeFlip <= 0) {
            this.strafeFlip = Math.max(1, cfg.strafeFlipTicks);
            this.strafeLeft = !this.strafeLeft;
        }

        if (distance > cfg.engageWithin) {
            this.wizard.getNavigation().moveTo(target, 1.0);
            return;
        }
        this.wizard.getNavigation().stop();
        // Backing off uses the absolute retreat speed, so a negative config value still moves
        // away; between retreat and engage range the wizard only strafes.
        float forward = distance < cfg.retreatWithin ? -(float) Math.abs(cfg.retreatSpeedMultiplier) : 0.0F;
        float sideways = this.strafeLeft ? 0.5F : -0.5F;
        this.wizard.getMoveControl().strafe(forward, sideways);
    }

    private void face(LivingEntity target) {
        this.wizard.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // Body and yaw follow the head so the pose points at the target even while strafing.
        this.wizard.setYRot(this.wizard.yHeadRot);
        this.wizard.yBodyRot = this.wizard.yHeadRot;
    }

    private void release(double distance) {
        this.wizard.showPose(null);
        // The form is re-derived from the distance at release, keeping the planned rune and
        // commitment; a target closer than the minimum cast range gets no spell.
        if (this.plan != null && distance >= cfg().minimumCastRange) {
            this.wizard.cast(new WizardEntity.SpellPlan(this.plan.rune(), this.wizard.formFor(distance), this.plan.commitment(), this.plan.favoured()));
        }
        this.plan = null;
        this.cooldown = Math.max(1, cfg().recoveryTicks);
    }

    private boolean hasLiveTarget() {
        LivingEntity target = this.wizard.getTarget();
        // Line of sight is required both to start and to continue, so breaking sight cancels the
        // wind-up.
        return target != null && target.isAlive() && this.wizard.hasLineOfSight(target);
    }

    private boolean canAfford(WizardEntity.SpellPlan intent) {
        ManaData mana = ManaManager.of(this.wizard);
        return intent.commitment() >= this.wizard.minimumCommitment()
                && intent.commitment() <= mana.getMaximumCastableMana();
    }
}
