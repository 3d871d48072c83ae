package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.casting.PreparedSpell;
import dev.solbevan.mo_mana.casting.SpellComposition;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.catastrophe.CatastropheManager;
import dev.solbevan.mo_mana.catastrophe.CatastropheResult;
import dev.solbevan.mo_mana.compat.ManaCompat;
import dev.solbevan.mo_mana.compat.RpgManaBridge;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.sound.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Carries out a {@link PreparedSpell} on the server side: validates it, resolves the target, draws
 * mana, runs the effect, applies catastrophe, and reports feedback.
 */
public final class SpellResolver {

    private SpellResolver() {
    }

    /** Why a cast was rejected outright (nothing was spent, nothing fired). */
    public enum Rejection {
        UNKNOWN_MANIPULATION,
        UNKNOWN_FORM,
        INVALID_MANA,
        EXCEEDS_OVERDRAW,
        NOT_ALLOWED_TO_CAST,
        NOTHING_PREPARED,
        ON_COOLDOWN,
        IN_DEBT
    }

    /** Result of a resolve attempt: a {@link Rejection} or a completed cast plus its catastrophe. */
    public record Outcome(
            boolean success,
            @Nullable Rejection rejection,
            @Nullable CatastropheResult catastrophe) {

        public static Outcome rejected(Rejection reason) {
            return new Outcome(false, reason, null);
        }

        public @Nullable Rejection rejection() { return rejection; }

        public @Nullable CatastropheResult catastrophe() {
            return catastrophe;
        }
    }

    /**
     * Resolves a cast. The pipeline:
     * <ol>
     *   <li>validate the caster and the mana bill;</li>
     *   <li>resolve the target server-side within {@link MoManaConfig.Casting#targetRange};</li>
     *   <li>charge mana;</li>
     *   <li>lock the tier (the prepared one, or one derived from the committed mana);</li>
     *   <li>execute the effect (registered behaviour first, then the form's own cast);</li>
     *   <li>run the catastrophe check;</li>
     *   <li>emit feedback: sound, messages and cast feedback to the caster.</li>
     * </ol>
     *
     * @param clientTarget the point the client thought it was aiming at, or {@code null} for pure self/AOE casts
     */
    public static Outcome resolve(LivingEntity caster, PreparedSpell spell, @Nullable Vec3 clientTarget) {
        RuneDefinition rune = spell.rune();
        ManaManipulation manipulation = rune.manipulation();
        SpellForm form = spell.form();
        double requestedMana = spell.committedMana();

        // ---- 1. Validate ------------------------------------------------------
        if (!canCast(caster)) {
            return Outcome.rejected(Rejection.NOT_ALLOWED_TO_CAST);
        }

        ManaData mana = ManaManager.of(caster);
        // Manipulation cost multiplier scales the mana bill.
        double multiplier = manipulation.manaCostMultiplier();
        double requestedBill = requestedMana * multiplier;

        // Deferred-mana compat: refuse the cast when the player cannot afford the bill.
        // Checked before ManaData is charged.
        if (caster instanceof Player p
                && ManaCompat.deferred()
                && MoManaConfig.get().compat.blockCastingInDebt
                && !RpgManaBridge.canAfford(p, requestedBill)) {
            return Outcome.rejected(Rejection.IN_DEBT);
        }

        if (!ManaManager.canCommit(caster, requestedBill)) {
            return Outcome.rejected(Rejection.EXCEEDS_OVERDRAW);
        }

        ServerLevel world = (ServerLevel) caster.level();
        Vec3 origin = caster.getEyePosition();
        // Authoritative aim direction comes from the caster's own look vector, not the client's claim.
        Vec3 direction = caster.getViewVector(1.0f).normalize();

        // ---- 2. Resolve target ------------------------------------------------
        Targeting targeting = resolveTarget(world, caster, origin, direction, clientTarget);

        // ---- 3. Charge mana ---------------------------------------------------
        double manaBefore = mana.getCurrentMana();
        // Clamp the commitment to what the maximum castable mana allows.
        double committed = multiplier > 0 ? Math.min(requestedMana, mana.getMaximumCastableMana() / multiplier) : requestedMana;
        // The amount charged is derived from the clamped commitment, so it never exceeds the
        // maximum castable mana while the multiplier is positive. With a multiplier of zero or
        // less, committed is passed through unchanged and the charge is zero or negative.
        double charged = committed * multiplier;
        mana.spend(charged);
        // Sampled after spend so the context carries both sides of the charge. Targeting was
        // already resolved, which means a rejected target can never cost mana, and no rejection
        // can happen from here on.
        double manaAfter = mana.getCurrentMana();

        // ---- 4. Lock tier -----------------------------------------------------
        ManipulationTier tier = spell.lockedTier() != null
                ? spell.lockedTier()
                : TierThresholds.of(mana.getMaxMana(), mana.getManaEfficiency()).tierFor(committed);

        SpellComposition composition = new SpellComposition(rune, form, committed, tier);
        SpellMagnitude magnitude = SpellMagnitude.of(caster, manipulation, tier);

        SpellContext context = new SpellContext(
                world, caster, composition,
                origin, direction,
                targeting.position(), targeting.entity(),
                manaBefore, manaAfter,
                magnitude, world.getGameTime());

        // ---- 5. Execute effect -----------------------------------------------
        boolean manifested = SpellBehaviourRegistry.tryCast(context)
                || form.cast(context);

        // ---- 6. Catastrophe check --------------------------------------------
        CatastropheResult catastrophe = CatastropheManager.resolve(context);

        // ---- 7. Feedback ------------------------------------------------------
        announce(caster, context, catastrophe);

        return new Outcome(manifested, null, catastrophe);
    }

    private static boolean canCast(LivingEntity caster) {
        return caster.isAlive() && !caster.isSpectator();
    }

    /** A resolved server-side target point, plus the entity it struck if any. */
    private record Targeting(Vec3 position, @Nullable Entity entity) {

        public @Nullable Entity entity() {
            return entity;
        }
    }

    /**
     * Raycasts from the eyes along the caster's look vector, up to
     * {@link MoManaConfig.Casting#targetRange}, preferring any pickable entity on that line. The
     * client's claimed point replaces the result only when it lies within
     * {@link MoManaConfig.Casting#targetValidationTolerance} of it.
     */
    private static Targeting resolveTarget(ServerLevel world, LivingEntity caster, Vec3 origin, Vec3 direction,
                                            @Nullable Vec3 clientTarget) {
        MoManaConfig.Casting cfg = MoManaConfig.get().casting;

        // Server-authoritative: block hit along look vector, capped to the maximum range.
        Vec3 end = origin.add(direction.scale(cfg.targetRange));
        // Fluids are ignored and only collider shapes stop the ray, so aiming through water
        // reaches the block behind it.
        HitResult blockHit = world.clip(
                new ClipContext(origin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        Vec3 position = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        // Find any entity along the line segment that sits closer than the block hit;
        // its hit point on the hitbox becomes the target position.
        AABB searchBox = new AABB(origin, position).inflate(1.0);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                caster, origin, position,
                searchBox,
                e -> !e.isSpectator() && e.isAlive() && e.isPickable(),
                position.distanceToSqr(origin));
        Entity targetEntity = null;
        // An entity hit overrides the block position with the point on its hitbox.
        if (entityHit != null) {
            targetEntity = entityHit.getEntity();
            position = entityHit.getLocation();
        }

        // Honour the client's claimed point only when it lands near the server raycast's result,
        // so it cannot request absurd distances.
        if (clientTarget != null && clientTarget.closerThan(position, cfg.targetValidationTolerance)) {
            position = clientTarget;
        }
        return new Targeting(position, targetEntity);
    }

    /**
     * Feedback: on a catastrophe, plays the catastrophe sound and tells the caster what happened;
     * otherwise, while in debt, shows the debt and catastrophe chance on the caster's action bar.
     * Cast feedback is then sent to the caster.
     */
    private static void announce(LivingEntity caster, SpellContext context, CatastropheResult catastrophe) {
        ServerLevel world = context.world();
        double debt = context.manaDebt();
        ServerPlayer player = context.casterPlayer();

        // The catastrophe message takes precedence over the debt notice, which is shown only on
        // casts where no catastrophe occurred.
        if (catastrophe.occurred()) {
            world.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                    ModSounds.CATASTROPHE, SoundSource.PLAYERS, 1.0f, 1.0f);
            // Only a player caster receives messages. Sound still plays for any caster.
            if (player != null && catastrophe.description() != null) {
                // A false overlay flag puts this in chat, so it persists. The debt notice below
                // uses the action bar.
                player.displayClientMessage(
                        Component.empty()
                                .append(Component.translatable("message.mo_mana.catastrophe").withStyle(ChatFormatting.DARK_RED))
                                .append(Component.literal(" "))
                                .append(catastrophe.description().copy().withStyle(ChatFormatting.RED)),
                        false);
            }
        } else if (player != null && debt > 0) {
            player.displayClientMessage(
                    Component.translatable("message.mo_mana.in_debt",
                            String.format("%.0f", debt),
                            String.format("%.0f%%", catastrophe.chance() * 100.0))
                            .withStyle(ChatFormatting.GOLD),
                    true);
        }
        if (player != null) {
            // Feedback severity: 2 on catastrophe, 0 otherwise.
            MoManaNetworking.sendCastFeedback(player,
                    catastrophe.occurred() ? MoManaNetworking.FEEDBACK_CATASTROPHE : MoManaNetworking.FEEDBACK_SUCCESS);
        }
    }
}
