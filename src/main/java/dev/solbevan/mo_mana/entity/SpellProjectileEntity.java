/*
 * Runs every spell projectile through one entity whose behaviour is picked by configuration flags
 * rather than by subclass. Each tick, tick() sends the entity to exactly one path: pinned,
 * Crackling Lance discharge, embedded in a host, spent-annihilator linger, or normal flight.
 * Normal flight scans for hits on the server, then steers, moves, applies drag and gravity, sweeps
 * a wave front, carries the caster, draws the trail and enforces the lifetime. onHit applies the
 * rune's manipulation to the struck entity and its neighbours, then decides whether the projectile
 * chains, embeds, impales, pierces, lingers, plants or is discarded. Server-side fields are
 * authoritative and persisted through NBT, while syncTrackedIdentity and the setters mirror
 * identity and mode into synced entity data that clients read; create or configure must run before
 * spawning so that data is correct.
 */
package dev.solbevan.mo_mana.entity;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.advancement.ModAdvancements;
import dev.solbevan.mo_mana.casting.SpellComposition;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.form.SpellFormRegistry;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.ground.GroundEffectSpawner;
import dev.solbevan.mo_mana.ground.GroundEffectType;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;
import dev.solbevan.mo_mana.rune.RuneDefinitions;
import dev.solbevan.mo_mana.sound.SpellSounds;
import dev.solbevan.mo_mana.spell.CracklingLance;
import dev.solbevan.mo_mana.spell.ManaArcs;
import dev.solbevan.mo_mana.spell.SpellEffects;
import dev.solbevan.mo_mana.spell.SpellMagnitude;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Generic spell projectile — one entity, configured by composition, not a class per
 * spell. On impact it applies the rune's manipulation to the hit entity and to the
 * entities around the impact point, then spawns the impact effect.
 *
 * <p>This class owns flight, lifetime and impact dispatch.
 */
public class SpellProjectileEntity extends Projectile {
    /**
     * Synced rune id as a string; rune() parses it first and only falls back to the local runeId
     * when it cannot be resolved.
     */
    private static final EntityDataAccessor<String> RUNE = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.STRING);
    /**
     * Synced form id, written alongside RUNE by syncTrackedIdentity; server lookups use the formId
     * field instead.
     */
    private static final EntityDataAccessor<String> FORM = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.STRING);
    /**
     * Float mirror of committedMana, refreshed whenever syncTrackedIdentity runs.
     */
    private static final EntityDataAccessor<Float> COMMITTED_MANA = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Float copy of power; power() returns this synced value, while server logic uses the double
     * field directly.
     */
    private static final EntityDataAccessor<Float> POWER = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Holds the tier's ordinal; tier() clamps it into the enum range before indexing.
     */
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.INT);
    /** Entity id of the embedded host; 0 = not embedded. */
    private static final EntityDataAccessor<Integer> EMBEDDED_TARGET = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.INT);
    /** > 0 = wave projectile: each tick it sweeps entities within this width and trails wet ground. */
    private static final EntityDataAccessor<Float> WAVE_WIDTH = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /** Annihilator beam mode. */
    private static final EntityDataAccessor<Boolean> ANNIHILATOR = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Set by beginAnnihilatorLinger; once true, tick only counts linger ticks and then discards
     * the entity.
     */
    private static final EntityDataAccessor<Boolean> ANNIHILATOR_SPENT = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Origin-to-endpoint distance captured at linger start, never below 0.25 blocks.
     */
    private static final EntityDataAccessor<Float> ANNIHILATOR_BEAM_LENGTH = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /**
     * tickCount at the moment the beam was spent; annihilatorBeamAlpha measures the fade from
     * here.
     */
    private static final EntityDataAccessor<Integer> ANNIHILATOR_LINGER_START = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.INT);
    /**
     * X of a unit facing vector shared by the annihilator beam, the Crackling Lance axis and the
     * frozen facing of embedded or planted projectiles; X and Y default to 0 and Z to 1.
     */
    private static final EntityDataAccessor<Float> ANNIHILATOR_DIRECTION_X = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ANNIHILATOR_DIRECTION_Y = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ANNIHILATOR_DIRECTION_Z = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /** Instant-discharge Crackling Lance renderer state. */
    private static final EntityDataAccessor<Boolean> CRACKLING = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Seed handed to CracklingLance.branches, so the branch layout comes from a synced value.
     */
    private static final EntityDataAccessor<Integer> CRACKLING_SEED = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.INT);
    /**
     * Discharge length after clipping against terrain, at most CRACKLING_RANGE.
     */
    private static final EntityDataAccessor<Float> CRACKLING_LENGTH = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.FLOAT);
    /**
     * tickCount at discharge; cracklingAlpha measures age from here.
     */
    private static final EntityDataAccessor<Integer> CRACKLING_START = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.INT);
    /** Impaling: set once the projectile has been planted with its passenger. */
    private static final EntityDataAccessor<Boolean> PINNED = SynchedEntityData.defineId(SpellProjectileEntity.class, EntityDataSerializers.BOOLEAN);

    /** How far homing steering looks for a target. */
    private static final double HOMING_RANGE = 20.0;
    /** Share of the heading turned toward the target each tick. */
    private static final double HOMING_TURN = 0.22;

    /**
     * Authoritative rune id on the server, saved to NBT and copied into RUNE by
     * syncTrackedIdentity.
     */
    private ResourceLocation runeId = RuneDefinitions.PROJECT.id();
    /**
     * Looked up in SpellFormRegistry by contextAt and onHit; if the lookup fails, onHit discards
     * the projectile and the effect paths skip their work.
     */
    private ResourceLocation formId = SpellForms.PROJECTILE.id();

    /** Share of power dealt by each embedded pulse. */
    private static final double EMBED_PULSE_SHARE = 0.35;
    /**
     * Lower bound on the embed pulse interval, applied both in setEmbed and when loading from NBT.
     */
    private static final int MIN_EMBED_PULSE_TICKS = 4;
    /** Per-chain-jump damage falloff. */
    private static final double CHAIN_FALLOFF = 0.75;
    /** Share of the projectile's velocity given to a carried caster. */
    private static final double CARRY_SPEED_SHARE = 0.92;
    /** Wave: horizontal push given to swept entities. */
    private static final double WAVE_CARRY = 0.55;
    /** Wave: upward push given to swept entities. */
    private static final double WAVE_LIFT = 0.28;
    /** Wave: height of the sweep box. */
    private static final double WAVE_HEIGHT = 2.0;
    /** Wave: wet-ground trail cadence in ticks. */
    private static final int WAVE_TRAIL_INTERVAL = 3;

    /**
     * Fed back into the SpellComposition that contextAt rebuilds for every effect call.
     */
    private double committedMana;
    /**
     * Server-side tier; contextAt and the effect calls read tier() instead, which returns the
     * synced copy this field is written into.
     */
    private ManipulationTier tier = ManipulationTier.I;
    /**
     * When true, the owner's velocity is overwritten by carryCaster on every server flight tick.
     */
    private boolean carriesCaster;
    /** Wave: entities already swept by the front. */
    private final Set<UUID> swept = new HashSet<>();
    /** Wave: ticks since the last wet-ground trail cell. */
    private int sinceTrail;
    /** Chain: jumps after the first target. */
    private int chainJumps;
    /** Chain: jump search radius in blocks. */
    private double chainRange = 6.0;
    /** Embed: ticks to stay embedded; 0 = does not embed. */
    private int embedTicks;
    /**
     * Pulse cadence for an embedded projectile; setEmbed and loading never let it fall below
     * MIN_EMBED_PULSE_TICKS.
     */
    private int embedPulseTicks = 4;
    /**
     * Countdown of embedded ticks left, reset to embedTicks by onHit when the projectile embeds.
     */
    private int embedRemaining;
    /**
     * Ticks since the last embedded pulse; reset to 0 on embed and after each pulse.
     */
    private int sinceEmbedPulse;
    /**
     * Base strength passed to every manipulation call; chain hops, embed pulses, falloff and lance
     * shares scale it down.
     */
    private double power = 1.0;
    /**
     * Radius used both for finding neighbours on impact and for the world and visual effects at
     * the impact point.
     */
    private double impactRadius = 1.5;
    /**
     * Subtracted from vertical velocity every flight tick, after drag.
     */
    private double gravity = 0.03;
    /** Safety bound so loaded/escaped projectiles cannot live forever. */
    private int lifetimeTicks = 120;
    /**
     * Counts server flight ticks and Crackling Lance linger ticks against lifetimeTicks. The two
     * checks differ: with a lifetime of 120, an annihilator begins lingering when the count
     * reaches 120, while a normal projectile is removed when it reaches 121.
     */
    private int ticksAlive;
    /** Targets it can still pierce through before dying. */
    private int pierceRemaining;
    /** Steer toward the nearest target each tick. */
    private boolean homing;
    /** Explosion power on impact (0 = no explosion). */
    private float explosionPower;
    /**
     * Enables the impale path in onHit, and with it passenger acceptance and the shatter on
     * dismount.
     */
    private boolean impaling;
    /** Ticks planted so far (resets on plant). */
    private int pinnedTicks = -1;
    /**
     * Within this class it only gates the Sniffer advancement in awardIfSniffer.
     */
    private boolean meteor;
    /** Where the annihilator beam started; the beam renders from here once spent. */
    @Nullable
    private Vec3 annihilatorOrigin;
    /**
     * Server-only count after the beam is spent; the entity is discarded when it reaches
     * ANNIHILATOR_LINGER_DURATION.
     */
    private int annihilatorLingerTicks;

    /** The spent beam's alpha fades over this many ticks. */
    public static final int ANNIHILATOR_LINGER_DURATION = 10;
    /** Distance over which the annihilator beam's falloff reaches its floor. */
    public static final double ANNIHILATOR_RANGE = 96.0;
    /** True after the Crackling Lance discharge has been resolved once. */
    private boolean cracklingSpent;
    /** Duration of the visual fade. */
    public static final int CRACKLING_LINGER_DURATION = 11;
    /** Maximum discharge length in blocks. */
    public static final double CRACKLING_RANGE = 40.0;
    public static final double CRACKLING_SPREAD = 6.0;
    /** Entities already hit; later hit checks skip them. */
    private final Set<UUID> struck = new HashSet<>();

    /**
     * Leaves all fields at their declared defaults; create or configure then supply the spell
     * identity and numbers.
     */
    public SpellProjectileEntity(EntityType<? extends SpellProjectileEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Builds a generic projectile carrying the given rune's manipulation.
     */
    public static SpellProjectileEntity create(ServerLevel world, LivingEntity caster, RuneDefinition rune, double power, double impactRadius) {
        // Form and tier keep their defaults (the projectile form and tier I); only owner, rune,
        // power and radius are set here.
        SpellProjectileEntity entity = new SpellProjectileEntity(ModEntities.SPELL_PROJECTILE.get(), world);
        entity.setOwner(caster);
        entity.runeId = rune.id();
        entity.power = power;
        entity.impactRadius = impactRadius;
        // Required because rune(), power() and tier() read synced data, so without this call they
        // would report the defaults.
        entity.syncTrackedIdentity();
        return entity;
    }

    /** Configures the projectile from a resolved composition + magnitude before it enters the world. */
    public void configure(SpellComposition composition, double power, double impactRadius, double gravity, int lifetimeTicks) {
        // Overwrites the identity and flight numbers from the composition; mode flags such as
        // pierce, homing or wave are set separately through their setters.
        this.runeId = composition.manipulationRune().id();
        this.formId = composition.form().id();
        this.committedMana = composition.committedMana();
        this.tier = composition.tier();
        this.power = power;
        this.impactRadius = impactRadius;
        this.gravity = gravity;
        this.lifetimeTicks = lifetimeTicks;
        // Pushes the new identity into synced data so clients and the tier()/power() readers agree
        // with these fields.
        this.syncTrackedIdentity();
    }

    /** Rune lookup from the synced rune id, falling back to the local id. */
    @Nullable
    public RuneDefinition rune() {
        // A synced id that does not parse, or that migrateLegacy cannot map, falls through to a
        // registry lookup of the local runeId, which may also yield null.
        ResourceLocation tracked = ResourceLocation.tryParse(this.entityData.get(RUNE));
        if (tracked != null) {
            RuneDefinition migrated = RuneDefinitions.migrateLegacy(tracked);
            if (migrated != null) return migrated;
        }
        return RuneDefinitionRegistry.get(this.runeId);
    }

    @Nullable
    public ManaManipulation manipulation() {
        RuneDefinition rune = this.rune();
        return rune == null ? null : rune.manipulation();
    }

    /**
     * Returns float precision, because it reads the synced copy rather than the double field.
     */
    public double power() {
        return this.entityData.get(POWER);
    }

    /**
     * Clamps an out-of-range ordinal: with three tiers, ordinal 7 maps to index 2 and -1 maps to
     * index 0.
     */
    public ManipulationTier tier() {
        ManipulationTier[] tiers = ManipulationTier.values();
        int ordinal = this.entityData.get(TIER);
        return tiers[Math.max(0, Math.min(tiers.length - 1, ordinal))];
    }

    /** Client-renderable color from the synced rune id + tier. */
    public int color() {
        // Uses a fixed fallback colour when the rune cannot be resolved, so rendering never needs
        // a rune.
        RuneDefinition rune = this.rune();
        return rune == null ? 0xE86AF0 : rune.color(this.tier());
    }

    public boolean isAnnihilator() { return this.entityData.get(ANNIHILATOR); }
    public boolean isAnnihilatorSpent() { return this.entityData.get(ANNIHILATOR_SPENT); }
    /** Beam length frozen when the annihilator is spent. */
    public float annihilatorBeamLength() { return this.entityData.get(ANNIHILATOR_BEAM_LENGTH); }
    /**
     * Alias used by the Crackling Lance discharge; it shares storage with the annihilator
     * direction.
     */
    public Vec3 facing() { return this.annihilatorDirection(); }

    public Vec3 annihilatorDirection() {
        Vec3 direction = new Vec3(
                this.entityData.get(ANNIHILATOR_DIRECTION_X),
                this.entityData.get(ANNIHILATOR_DIRECTION_Y),
                this.entityData.get(ANNIHILATOR_DIRECTION_Z)
        );
        // A near-zero stored vector (squared length under 1e-6) is replaced by +Z so callers
        // always get a unit vector.
        return direction.lengthSqr() < 1.0e-6 ? new Vec3(0, 0, 1) : direction.normalize();
    }

    /** Renderer fade; 1 while the beam is live, falling to 0 during the linger. */
    public float annihilatorBeamAlpha(float tickDelta) {
        // A live beam is fully opaque. Example: with the linger starting at tick 100, tickCount
        // 105 and tickDelta 0, progress is 5 and alpha is 1 - 5/10 = 0.5; from tick 110 on it
        // clamps to 0.
        if (!this.isAnnihilatorSpent()) return 1.0f;
        float progress = (this.tickCount + tickDelta) - this.entityData.get(ANNIHILATOR_LINGER_START);
        return Math.max(0.0f, 1.0f - progress / ANNIHILATOR_LINGER_DURATION);
    }

    /**
     * Only the flag is synced here; the beam origin is captured on the first flight tick in
     * tick().
     */
    public void setAnnihilator(boolean annihilator) { this.entityData.set(ANNIHILATOR, annihilator); }
    /** Arms a Crackling Lance for one-shot electrical discharge. */
    public void setCracklingLance(Vec3 direction, int seed) {
        // Setting this flag makes tick() take the discharge path on the next tick, ahead of every
        // other mode except pinned.
        this.entityData.set(CRACKLING, true);
        this.entityData.set(CRACKLING_SEED, seed);
        this.setFacing(direction);
    }
    public boolean isCracklingLance() { return this.entityData.get(CRACKLING); }
    public int cracklingSeed() { return this.entityData.get(CRACKLING_SEED); }
    public float cracklingLength() { return this.entityData.get(CRACKLING_LENGTH); }
    /**
     * Quadratic fade that stays near full for longer than a linear one would. Example: age 5.5
     * gives t = 0.5 and alpha 0.75; age 11 or more gives 0; a negative age returns 1.
     */
    public float cracklingAlpha(float tickDelta) {
        float age = (this.tickCount + tickDelta) - this.entityData.get(CRACKLING_START);
        if (age < 0.0f) return 1.0f;
        float t = age / CRACKLING_LINGER_DURATION;
        return Math.max(0.0f, Math.min(1.0f, 1.0f - t * t));
    }
    /**
     * Shared by the lance, plant and embed paths to freeze the orientation into the synced
     * direction.
     */
    public void setFacing(Vec3 direction) { this.setAnnihilatorDirection(direction); }

    public void setAnnihilatorDirection(Vec3 direction) {
        // Normalises before storing, with the same +Z fallback for a near-zero vector, so the
        // three synced floats always form a unit vector.
        Vec3 normalized = direction.lengthSqr() < 1.0e-6 ? new Vec3(0, 0, 1) : direction.normalize();
        this.entityData.set(ANNIHILATOR_DIRECTION_X, (float) normalized.x);
        this.entityData.set(ANNIHILATOR_DIRECTION_Y, (float) normalized.y);
        this.entityData.set(ANNIHILATOR_DIRECTION_Z, (float) normalized.z);
    }

    /** How many targets the projectile passes through. */
    public void setPierce(int count) {
        // Negative counts clamp to 0; onHit uses up one unit for each entity it passes through.
        this.pierceRemaining = Math.max(0, count);
    }

    public void setImpactRadius(double impactRadius) {
        // Negative radii clamp to 0, which limits neighbour effects to nothing beyond the impact
        // point itself.
        this.impactRadius = Math.max(0.0, impactRadius);
    }

    public void setHoming(boolean homing) {
        this.homing = homing;
    }

    public void setCarriesCaster(boolean carries) { this.carriesCaster = carries; }

    public void setWave(double width) {
        // A width of 0 (or any negative width, clamped to 0) turns wave mode off.
        this.entityData.set(WAVE_WIDTH, (float) Math.max(0.0, width));
    }

    public float waveWidth() { return this.entityData.get(WAVE_WIDTH); }
    /**
     * Wave mode also blocks all direct entity hits in canHitEntity, so waves affect entities only
     * through sweep.
     */
    public boolean isWave() { return this.waveWidth() > 0.0f; }
    /**
     * Both values clamp at 0; zero jumps disables chaining in onHit.
     */
    public void setChain(int jumps, double range) {
        this.chainJumps = Math.max(0, jumps);
        this.chainRange = Math.max(0.0, range);
    }

    /** Ticks to stay embedded in a hit target, and the interval between pulses. */
    public void setEmbed(int ticks, int pulseInterval) {
        // Zero ticks disables embedding. The interval is floored, so setEmbed(40, 1) still pulses
        // only every 4 ticks.
        this.embedTicks = Math.max(0, ticks);
        this.embedPulseTicks = Math.max(MIN_EMBED_PULSE_TICKS, pulseInterval);
    }

    /** True once embedded in a host (clients read the synced host id). */
    public boolean isEmbedded() {
        // Reads the synced host id, so clients see the same state as the server; 0 is the
        // not-embedded sentinel.
        return this.entityData.get(EMBEDDED_TARGET) != 0;
    }

    @Nullable
    private Entity embeddedHost() {
        int id = this.entityData.get(EMBEDDED_TARGET);
        // Resolves the id in the current level and returns null when the host is unloaded or gone,
        // which tickEmbedded treats as a reason to stop.
        return id == 0 ? null : this.level().getEntity(id);
    }

    /** Impaling: a hit target rides the projectile. */
    public void setImpaling(boolean impaling) { this.impaling = impaling; }
    /**
     * Reflects only the server-side flag set through setImpaling or loaded from NBT.
     */
    public boolean isImpaling() { return this.impaling; }
    /**
     * Synced, so clients know the projectile is planted.
     */
    public boolean isPinned() { return this.entityData.get(PINNED); }

    /**
     * A target qualifies only if it is alive, not a spectator, not tagged as un-impalable, not
     * already riding something, and has knockback resistance below 1.0 (full resistance refuses).
     */
    public static boolean canImpale(Entity target) {
        if (!(target instanceof LivingEntity living) || !living.isAlive() || living.isSpectator()) return false;
        if (living.getType().is(ModEntityTags.CANNOT_BE_IMPALED) || living.isPassenger()) return false;
        return living.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) < 1.0;
    }

    /**
     * Has no effect on flight; it only gates the Sniffer advancement.
     */
    public void setMeteor(boolean meteor) { this.meteor = meteor; }

    public void setExplosionPower(float explosionPower) {
        // Negative values clamp to 0, which onHit treats as no explosion.
        this.explosionPower = Math.max(0.0f, explosionPower);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(RUNE, RuneDefinitions.PROJECT.id().toString());
        builder.define(FORM, SpellForms.PROJECTILE.id().toString());
        builder.define(COMMITTED_MANA, 1.0f);
        builder.define(TIER, ManipulationTier.I.ordinal());
        builder.define(EMBEDDED_TARGET, 0);
        builder.define(WAVE_WIDTH, 0.0f);
        builder.define(POWER, 1.0f);
        builder.define(ANNIHILATOR, false);
        builder.define(ANNIHILATOR_SPENT, false);
        builder.define(ANNIHILATOR_BEAM_LENGTH, 0.0f);
        builder.define(ANNIHILATOR_LINGER_START, 0);
        builder.define(ANNIHILATOR_DIRECTION_X, 0.0f);
        builder.define(ANNIHILATOR_DIRECTION_Y, 0.0f);
        builder.define(ANNIHILATOR_DIRECTION_Z, 1.0f);
        builder.define(CRACKLING, false);
        builder.define(CRACKLING_SEED, 0);
        builder.define(CRACKLING_LENGTH, 0.0f);
        builder.define(CRACKLING_START, 0);
        builder.define(PINNED, false);
    }

    /**
     * Must run after any change to runeId, formId, committedMana, tier or power; create, configure
     * and readAdditionalSaveData each end with it.
     */
    private void syncTrackedIdentity() {
        this.entityData.set(RUNE, this.runeId.toString());
        this.entityData.set(FORM, this.formId.toString());
        this.entityData.set(COMMITTED_MANA, (float) this.committedMana);
        this.entityData.set(TIER, this.tier.ordinal());
        this.entityData.set(POWER, (float) this.power);
    }

    /**
     * The mode checks run in order and each one returns, so a projectile follows only one path per
     * tick. For example, a pinned projectile that was also a lance never discharges again.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.isPinned()) { this.tickPinned(); return; }
        if (this.isCracklingLance()) { this.tickCracklingLance(); return; }
        // Embedded projectiles follow their host instead of flying.
        if (this.isEmbedded()) { this.tickEmbedded(); return; }
        // A spent annihilator holds its beam briefly, then retires.
        if (this.isAnnihilatorSpent()) {
            // The linger is counted only on the server; clients keep the entity until the server
            // removes it.
            if (!(this.level() instanceof ServerLevel)) return;
            this.annihilatorLingerTicks++;
            if (this.annihilatorLingerTicks >= ANNIHILATOR_LINGER_DURATION) this.discard();
            return;
        }
        // The first flight tick records the origin, which beam falloff and the frozen beam both
        // measure from.
        if (this.isAnnihilator() && this.annihilatorOrigin == null) this.annihilatorOrigin = this.position();
        if (this.level() instanceof ServerLevel) {
            // Hit resolution runs only on the server and handles at most 8 hits per tick. Entity
            // hits loop because canHitEntity skips entities already in struck, so a piercing shot
            // can pass several entities in one tick. A block hit ends the loop, and the loop stops
            // early if a hit removed, spent or pinned the projectile.
            int resolutions = 0;
            while (resolutions < 8) {
                HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
                if (hit.getType() == HitResult.Type.MISS) break;
                this.onHit(hit);
                resolutions++;
                if (this.isRemoved() || this.isAnnihilatorSpent() || this.isPinned()) return;
                if (!(hit instanceof EntityHitResult)) break;
            }
        }
        // Clients leave annihilator motion to the server.
        if (!(this.level() instanceof ServerLevel) && this.isAnnihilator()) return;
        // Homing adjusts velocity before this tick's move, so the turn takes effect immediately.
        if (this.homing && this.level() instanceof ServerLevel homingWorld) this.steerToward(homingWorld);
        Vec3 movement = this.getDeltaMovement();
        // Position is advanced by raw velocity with no collision; collisions are found by the hit
        // scan above, before the move.
        this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
        // Drag, then gravity.
        this.setDeltaMovement(movement.scale(0.99).subtract(0.0, this.gravity, 0.0));
        // Wave: sweep entities within the front and lay wet ground.
        if (this.level() instanceof ServerLevel waveWorld && this.isWave()) this.sweep(waveWorld);
        // Runs after drag and gravity, so the caster follows the projectile's updated heading.
        if (this.carriesCaster && this.level() instanceof ServerLevel) this.carryCaster();
        if (this.level() instanceof ServerLevel world) {
            ManaManipulation manipulation = this.manipulation();
            // Annihilators draw no trail; their visuals come from the beam.
            if (manipulation != null && !isAnnihilator()) manipulation.spawnTrail(world, this.position(), this.power);
            if (this.isAnnihilator()) {
                // Lifetime runs only on the server. An annihilator that reaches it freezes into a
                // lingering beam at its current position instead of vanishing.
                this.ticksAlive++;
                if (this.ticksAlive >= this.lifetimeTicks) {
                    this.beginAnnihilatorLinger(this.position());
                }
            } else if (++this.ticksAlive > this.lifetimeTicks) {
                // An impaling projectile with a passenger plants instead of vanishing.
                if (this.impaling && !this.getPassengers().isEmpty()) {
                    // Plants only when it is carrying an impaled passenger; an empty impaling
                    // projectile is discarded like any other.
                    this.plant();
                } else {
                    this.discard();
                }
            }
        }
    }

    /** Awards the advancement when any two struck positions are at least 6 blocks apart. */
    private void awardIfSpread(List<Vec3> struckAt) {
        // Compares every pair of positions, so one pair far enough apart is enough; 36.0 is 6
        // blocks squared, which avoids a square root.
        for (int i = 0; i < struckAt.size(); i++) {
            for (int j = i + 1; j < struckAt.size(); j++) {
                if (struckAt.get(i).distanceToSqr(struckAt.get(j)) >= 36.0) {
                    this.award(ModAdvancements.THINKING_IN_ABSOLUTES);
                    return;
                }
            }
        }
    }

    /**
     * Only a server player owner receives advancements; other owners and missing owners are
     * ignored.
     */
    private void award(ResourceLocation advancement) {
        if (this.getOwner() instanceof ServerPlayer player) {
            ModAdvancements.grant(player, advancement);
        }
    }

    /**
     * Triggers for the direct target and for each neighbour, but only on meteor projectiles.
     */
    private void awardIfSniffer(Entity touched) {
        if (this.meteor && touched instanceof Sniffer) {
            this.award(ModAdvancements.BLAST_FROM_THE_PAST);
        }
    }

    /** Annihilator falloff: full strength up to the configured start, then down to the floor share at the beam's range. */
    private double beamFalloff(Vec3 at) {
        // Example with floor 0.25 and start 16: at distance 56, progress is 40/80 = 0.5 and the
        // share is 1 - 0.75 * 0.5 = 0.625; at distance 200, progress caps at 1 and the share is
        // 0.25.
        if (!this.isAnnihilator()) return 1.0;
        MoManaConfig.Scaling scaling = MoManaConfig.get().scaling;
        double floor = Math.max(0.0, Math.min(1.0, scaling.annihilatorFalloffMinShare));
        double start = Math.max(0.0, scaling.annihilatorFalloffStartBlocks);
        // Returns full strength when no falloff is possible, and also avoids dividing by zero or a
        // negative span when start is at or past the range.
        if (floor >= 1.0 || start >= ANNIHILATOR_RANGE) return 1.0;
        Vec3 origin = this.annihilatorOrigin == null ? this.position() : this.annihilatorOrigin;
        double distance = origin.distanceTo(at);
        if (distance <= start) return 1.0;

        double progress = Math.min(1.0, (distance - start) / (ANNIHILATOR_RANGE - start));
        return 1.0 - (1.0 - floor) * progress;
    }

    /** Freezes the beam from its origin to the endpoint and starts the linger fade. */
    private void beginAnnihilatorLinger(Vec3 endpoint) {
        // Only the first call has an effect, so repeated hits or lifetime expiry cannot restart
        // the fade.
        if (!this.isAnnihilator() || this.isAnnihilatorSpent()) return;
        Vec3 origin = this.annihilatorOrigin == null ? this.position() : this.annihilatorOrigin;
        // The 0.25 floor keeps a beam spent at its own origin from having zero length.
        float length = (float) Math.max(0.25, origin.distanceTo(endpoint));
        // Moves the entity back to the origin, so the frozen beam is described by position, synced
        // direction and length.
        this.setPos(origin.x, origin.y, origin.z);
        this.entityData.set(ANNIHILATOR_BEAM_LENGTH, length);
        // Records the start tick so the alpha fade is based on the synced tickCount, not on the
        // server-only linger counter.
        this.entityData.set(ANNIHILATOR_LINGER_START, this.tickCount);
        this.entityData.set(ANNIHILATOR_SPENT, true);
        this.annihilatorLingerTicks = 0;
    }

    /**
     * Velocity is zeroed on both sides. The server removes the projectile as soon as the passenger
     * is gone, and otherwise holds it for the configured pin ticks; because plant sets the counter
     * to 0 and this pre-increments, a setting of 40 releases on the 40th pinned tick.
     */
    private void tickPinned() {
        this.setDeltaMovement(Vec3.ZERO);
        if (!(this.level() instanceof ServerLevel)) return;
        if (this.getPassengers().isEmpty()) {
            this.discard();
            return;
        }
        if (++this.pinnedTicks >= MoManaConfig.get().dripstone.impalePinTicks) {
            // Ejecting goes through removePassenger while the entity is not yet removed, so the
            // shatter particles and sound play before removal.
            this.ejectPassengers();
            this.discard();
        }
    }

    /**
     * The facing is captured before velocity is zeroed, because setFacing reads the current
     * motion; the reverse order would always fall back to +Z.
     */
    private void plant() {
        this.pinnedTicks = 0;
        this.entityData.set(PINNED, true);
        this.setFacing(this.getDeltaMovement());
        this.setDeltaMovement(Vec3.ZERO);
        this.hasImpulse = true;
    }

    /**
     * Hangs the rider below the projectile by 35% of the rider's height; a 1.8-block-tall rider
     * sits 0.63 blocks lower.
     */
    protected void positionRider(Entity passenger, Entity.MoveFunction positionUpdater) {
        positionUpdater.accept(passenger, this.getX(), this.getY() - passenger.getBbHeight() * 0.35, this.getZ());
    }

    /**
     * Accepts one passenger at most, and only while impaling.
     */
    protected boolean canAddPassenger(Entity passenger) {
        return this.impaling && this.getPassengers().isEmpty();
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        if (this.impaling && this.level() instanceof ServerLevel && !this.isRemoved()) {
            this.shatter();
        }
    }

    /**
     * Particles and sound are server-only; discard runs in every case.
     */
    private void shatter() {
        if (this.level() instanceof ServerLevel world) {
            world.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 12, 0.2, 0.2, 0.2, 0.05);
            world.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.POINTED_DRIPSTONE_BREAK, SoundSource.BLOCKS, 0.8f, 1.0f);
        }
        this.discard();
    }

    /**
     * The discharge resolves exactly once, guarded by cracklingSpent, which is saved so a reload
     * does not fire it again. The entity then stays for the visual fade until ticksAlive reaches
     * lifetimeTicks.
     */
    private void tickCracklingLance() {
        if (!(this.level() instanceof ServerLevel world)) return;
        if (!this.cracklingSpent) {
            this.cracklingSpent = true;
            this.discharge(world);
        }
        if (++this.ticksAlive >= this.lifetimeTicks) {
            this.discard();
        }
    }

    /** Resolves the lance once: clips to terrain, then strikes every living entity near the spine or its branches. */
    private void discharge(ServerLevel world) {
        // The axis comes from the synced facing set by setCracklingLance.
        Vec3 origin = this.position();
        Vec3 axis = this.facing();
        Vec3 far = origin.add(axis.scale(CRACKLING_RANGE));
        // Clips against block colliders only and ignores fluids, so water does not shorten the
        // lance.
        HitResult terrain = world.clip(new ClipContext(origin, far, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // A miss uses the full 40 blocks; a terrain hit uses the distance to it, but never less
        // than 1 block.
        double length = terrain.getType() == HitResult.Type.MISS ? CRACKLING_RANGE
                : Math.max(1.0, origin.distanceTo(terrain.getLocation()));
        Vec3 endpoint = origin.add(axis.scale(length));
        // Branches are built from synced inputs only: axis, length, seed and power().
        List<CracklingLance.Branch> branches = CracklingLance.branches(axis, length, this.cracklingSeed(), this.power());
        this.entityData.set(CRACKLING_LENGTH, (float) length);
        this.entityData.set(CRACKLING_START, this.tickCount);
        ManaManipulation manipulation = this.manipulation();
        SpellContext context = this.contextAt(world, endpoint, null);
        // The length and start tick are already synced at this point, but without a manipulation
        // or a living owner nothing is struck and the entity is removed.
        if (manipulation == null || context == null) {
            this.discard();
            return;
        }
        // The search box is the spine's bounding box grown sideways by the branches' reach, so
        // targets near a branch are inside it.
        double lateral = CracklingLance.lateralReach(length, branches);
        AABB sweptBox = new AABB(origin, endpoint).inflate(lateral);
        UUID owner = this.ownerUuidOrNull();
        List<Vec3> struckAt = new ArrayList<>();
        // The owner is excluded, and so are its summons when an owner is known; only living,
        // non-spectator entities are considered.
        for (Entity caught : world.getEntities(this.getOwner(), sweptBox,
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator()
                        && (owner == null || !Summons.isSummonOf(e, owner)))) {
            Vec3 relative = caught.getBoundingBox().getCenter().subtract(origin);
            // A share of 0 means the entity is near neither the spine nor any branch, so it is
            // skipped even though it is inside the box.
            double share = CracklingLance.share(axis, length, branches, relative);
            if (share > 0.0) {
                // The share scales the power and is also passed as the reach factor.
                manipulation.affectEntity(context, caught, this.power * share, share);
                struckAt.add(caught.position());
            }
        }
        this.awardIfSpread(struckAt);
        // World and impact effects use the full power at the clipped endpoint, not the shares.
        manipulation.affectWorld(context, endpoint, this.impactRadius, this.power);
        manipulation.spawnImpact(context, endpoint, this.impactRadius, this.power);
        SpellSounds.impact(world, endpoint, manipulation, this.tier());
    }

    private void steerToward(ServerLevel world) {
        // The search leaves out the caster and its summons, so the shot steers toward the nearest
        // other living entity from its first tick.
        Entity owner = this.getOwner();
        UUID ownerUuid = this.ownerUuidOrNull();
        // Searches 20 blocks around the projectile, ignoring line of sight, so targets behind
        // walls can attract it.
        Entity target = world.getNearestEntity(LivingEntity.class,
                TargetingConditions.forNonCombat().range(HOMING_RANGE).ignoreLineOfSight()
                        .selector(entity -> entity != owner && !Summons.isSummonOf(entity, ownerUuid)), null,
                this.getX(), this.getY(), this.getZ(), this.getBoundingBox().inflate(HOMING_RANGE));
        // Without a live target, the current velocity is kept.
        if (target == null || !target.isAlive()) return;
        Vec3 desired = target.getBoundingBox().getCenter().subtract(this.position()).normalize();
        Vec3 velocity = this.getDeltaMovement();
        double speed = velocity.length();
        // Blends 78% of the current heading with 22% toward the target, then restores the original
        // speed. Example: flying +X at speed 1 with the target along +Z, (0.78, 0, 0.22)
        // normalises to about (0.962, 0, 0.271).
        this.setDeltaMovement(velocity.normalize().scale(0.78).add(desired.scale(HOMING_TURN)).normalize().scale(speed));
    }

    @Nullable
    private UUID ownerUuidOrNull() {
        Entity owner = this.getOwner();
        return owner == null ? null : owner.getUUID();
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        return !this.isWave() && super.canHitEntity(entity) && !entity.isSpectator() && entity != this.getOwner()
                && !this.struck.contains(entity.getUUID());
    }

    /** Stable per-projectile offset on the host, derived from the UUID bits. */
    private Vec3 embedOffsetFor(Entity host) {
        // Each of three 8-bit slices of the UUID's low bits picks a fraction from 0 to 1. X and Z
        // range over ±half the spread (55% of host width), and height ranges over 35%–70% of host
        // height; the same UUID gives the same offset every tick, so the projectile stays in one
        // spot on the host.
        long seed = this.getUUID().getLeastSignificantBits();
        double spread = host.getBbWidth() * 0.55;
        return new Vec3(((seed & 0xffL) / 255.0 - 0.5) * spread,
                host.getBbHeight() * (0.35 + (seed >> 8 & 0xffL) / 255.0 * 0.35),
                ((seed >> 16 & 0xffL) / 255.0 - 0.5) * spread);
    }

    /**
     * The host is followed on both sides so clients see the projectile stick. Removal, countdown
     * and pulses happen only on the server.
     */
    private void tickEmbedded() {
        Entity host = this.embeddedHost();
        if (host == null || !host.isAlive()) {
            if (this.level() instanceof ServerLevel) this.discard();
            return;
        }
        Vec3 offset = this.embedOffsetFor(host);
        this.setDeltaMovement(Vec3.ZERO);
        this.setPos(host.getX() + offset.x, host.getY() + offset.y, host.getZ() + offset.z);
        if (this.level() instanceof ServerLevel world) {
            // Example with embedTicks 40 and an interval of 4: pulses fire on ticks 4, 8, …, 36,
            // and tick 40 discards before its pulse, for 9 pulses in total.
            if (--this.embedRemaining <= 0) {
                this.discard();
                return;
            }
            if (++this.sinceEmbedPulse >= this.embedPulseTicks) {
                this.sinceEmbedPulse = 0;
                this.pulseEmbedded(world, host);
            }
        }
    }

    /**
     * Starts from the struck set plus the first target, so no hop returns to an entity already
     * hit. Each hop multiplies the share by 0.75 (0.75, 0.5625, about 0.42 …) with a reach of 1.0,
     * and the chain stops early when no candidate is in range.
     */
    private void chainFrom(ServerLevel world, SpellContext context, ManaManipulation manipulation, Entity first, LivingEntity caster) {
        Set<UUID> visited = new HashSet<>(this.struck);
        visited.add(first.getUUID());
        Entity current = first;
        double share = 1.0;
        for (int hop = 0; hop < this.chainJumps; hop++) {
            Entity next = this.nearestUnvisited(world, caster, current, visited);
            if (next == null) return;
            ManaArcs.draw(world, midpoint(current), midpoint(next), 2);
            share *= CHAIN_FALLOFF;
            manipulation.affectEntity(context, next, this.power * share, 1.0);
            visited.add(next.getUUID());
            current = next;
        }
    }

    @Nullable
    private Entity nearestUnvisited(ServerLevel world, LivingEntity caster, Entity from, Set<UUID> visited) {
        AABB box = from.getBoundingBox().inflate(this.chainRange);
        Entity best = null;
        double bestDistanceSqr = Double.MAX_VALUE;
        for (Entity candidate : world.getEntities(caster, box,
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && !visited.contains(e.getUUID()))) {
            double distanceSqr = candidate.distanceToSqr(from);
            if (distanceSqr < bestDistanceSqr && distanceSqr <= this.chainRange * this.chainRange) {
                bestDistanceSqr = distanceSqr;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Arc endpoints sit at 55% of the entity's height instead of at its feet.
     */
    private static Vec3 midpoint(Entity entity) {
        return entity.position().add(0.0, entity.getBbHeight() * 0.55, 0.0);
    }

    /**
     * Overwrites the caster's velocity with 92% of the projectile's each tick, marks it so the
     * change reaches the client, and clears fall distance so the ride builds up no fall damage.
     * Nothing happens when the projectile is nearly stationary.
     */
    private void carryCaster() {
        if (!(this.getOwner() instanceof LivingEntity caster) || !caster.isAlive() || caster.isSpectator()) return;
        Vec3 heading = this.getDeltaMovement();
        if (heading.lengthSqr() < 1.0e-6) return;
        caster.setDeltaMovement(heading.scale(CARRY_SPEED_SHARE));
        caster.hurtMarked = true;
        caster.fallDistance = 0.0f;
    }

    /**
     * Uses a box as wide as the wave and 2 blocks tall, centred on the projectile. The swept set
     * means each entity is affected and pushed only once per projectile, however long it stays
     * inside the front.
     */
    private void sweep(ServerLevel world) {
        ManaManipulation manipulation = this.manipulation();
        SpellContext context = this.contextAt(world, this.position(), null);
        if (manipulation == null || context == null) return;
        double half = this.waveWidth() * 0.5;
        double halfHeight = WAVE_HEIGHT * 0.5;
        AABB front = new AABB(this.getX() - half, this.getY() - halfHeight, this.getZ() - half,
                this.getX() + half, this.getY() + halfHeight, this.getZ() + half);
        for (Entity caught : world.getEntities(this.getOwner(), front,
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && !this.swept.contains(e.getUUID()))) {
            this.swept.add(caught.getUUID());
            manipulation.affectEntity(context, caught, this.power, 1.0);
            // The push follows the horizontal part of the heading plus a fixed lift, so entities
            // are carried forward and upward.
            Vec3 push = this.getDeltaMovement().normalize().scale(WAVE_CARRY);
            caught.push(push.x, WAVE_LIFT, push.z);
            caught.hurtMarked = true;
        }
        // Every third tick a wet-ground cell is laid with radius equal to half the wave width.
        if (++this.sinceTrail >= WAVE_TRAIL_INTERVAL) {
            this.sinceTrail = 0;
            GroundEffectSpawner.ground(world, this.position(), half,
                    MoManaConfig.get().groundEffects.groundDurationTicks, GroundEffectType.WET);
        }
    }

    /**
     * Each pulse deals 35% of power; with power 10, that is 3.5 per pulse. The pulse context
     * targets the host, and the trail is drawn at the host's mid-height.
     */
    private void pulseEmbedded(ServerLevel world, Entity host) {
        ManaManipulation manipulation = this.manipulation();
        SpellContext context = this.contextAt(world, this.position(), host);
        if (manipulation == null || context == null) {
            this.discard();
            return;
        }
        manipulation.affectEntity(context, host, this.power * EMBED_PULSE_SHARE, 1.0);
        manipulation.spawnTrail(world, this.position().add(0.0, host.getBbHeight() * 0.5, 0.0), this.power);
    }

    @Nullable
    private SpellContext contextAt(ServerLevel world, Vec3 at, @Nullable Entity target) {
        RuneDefinition rune = this.rune();
        ManaManipulation manipulation = rune == null ? null : rune.manipulation();
        SpellForm form = SpellFormRegistry.get(this.formId);
        if (rune == null || manipulation == null || form == null || !(this.getOwner() instanceof LivingEntity caster)) return null;
        Vec3 direction = this.getDeltaMovement().lengthSqr() < 1.0e-6 ? new Vec3(0.0, -1.0, 0.0) : this.getDeltaMovement().normalize();
        return new SpellContext(world, caster, new SpellComposition(rune, form, this.committedMana, this.tier()), at,
                direction, at, target, 0.0, 0.0, SpellMagnitude.fromDamage(this.power, manipulation, this.tier()), world.getGameTime());
    }

    @Override
    protected void onHit(HitResult hitResult) {
        if (!(this.level() instanceof ServerLevel world)) {
            super.onHit(hitResult);
            return;
        }
        super.onHit(hitResult);
        RuneDefinition rune = this.rune();
        ManaManipulation manipulation = rune == null ? null : rune.manipulation();
        SpellForm form = SpellFormRegistry.get(this.formId);
        if (rune == null || manipulation == null || form == null || !(this.getOwner() instanceof LivingEntity caster)) {
            this.discard();
            return;
        }
        Vec3 at = hitResult.getLocation();
        Entity directTarget = hitResult instanceof EntityHitResult entityHit ? entityHit.getEntity() : null;
        SpellContext context = this.contextAt(world, at, directTarget);
        if (context == null) {
            this.discard();
            return;
        }
        double reach = this.beamFalloff(at);
        if (directTarget != null) {
            // Checked before damage is applied: an annihilator that kills a target which was at
            // full health (within 0.0001) awards the advancement.
            boolean wasUnhurt = directTarget instanceof LivingEntity living
                    && living.getHealth() >= living.getMaxHealth() - 0.0001;
            manipulation.affectEntity(context, directTarget, this.power, reach);
            if (wasUnhurt && this.isAnnihilator() && !directTarget.isAlive()) {
                this.award(ModAdvancements.DISINTEGRATED);
            }
            this.awardIfSniffer(directTarget);
        }
        // The direct target is skipped so it is not affected twice. Neighbours get radius falloff
        // multiplied by the annihilator's distance falloff.
        for (Entity nearby : SpellEffects.entitiesAround(world, caster, at, this.impactRadius)) {
            if (nearby == directTarget) continue;
            manipulation.affectEntity(context, nearby, this.power,
                    SpellEffects.falloff(at, nearby, this.impactRadius) * reach);
            this.awardIfSniffer(nearby);
        }
        manipulation.affectProjectileImpact(context, this, at, this.impactRadius, this.power);
        manipulation.spawnImpact(context, at, this.impactRadius, this.power);
        SpellSounds.impact(world, at, manipulation, this.tier());
        if (this.explosionPower > 0.0f) {
            // The config flag chooses between explosions that behave like mob explosions (MOB) and
            // ones with no block interaction (NONE).
            world.explode(caster, at.x, at.y, at.z, this.explosionPower,
                    MoManaConfig.get().scaling.spellExplosionsBreakBlocks ? Level.ExplosionInteraction.MOB
                            : Level.ExplosionInteraction.NONE);
        }
        if (this.chainJumps > 0 && directTarget != null) {
            this.chainFrom(world, context, manipulation, directTarget, caster);
        }
        // Embedding requires the target to have survived the hit, and it overrides every later
        // fate.
        if (directTarget != null && this.embedTicks > 0 && directTarget.isAlive()) {
            this.embedRemaining = this.embedTicks;
            this.sinceEmbedPulse = 0;
            this.setFacing(this.getDeltaMovement());
            this.setDeltaMovement(Vec3.ZERO);
            this.entityData.set(EMBEDDED_TARGET, directTarget.getId());
            return;
        }
        if (this.impaling && directTarget != null && this.getPassengers().isEmpty() && canImpale(directTarget)) {
            // The impaled target goes into struck so the hit loop does not hit it again while it
            // rides.
            this.struck.add(directTarget.getUUID());
            directTarget.startRiding(this, true);
            // If mounting failed, the projectile is removed rather than left flying empty.
            if (!directTarget.isPassenger()) {
                this.discard();
            }
            return;
        }
        // While carrying a passenger, other targets are hit but passed through.
        if (this.impaling && directTarget != null && !this.getPassengers().isEmpty()) {
            this.struck.add(directTarget.getUUID());
            return;
        }
        // Each pierce marks the target and uses up one count; the projectile keeps flying.
        if (directTarget != null && this.pierceRemaining > 0) {
            this.struck.add(directTarget.getUUID());
            this.pierceRemaining--;
            return;
        }
        if (this.isAnnihilator()) {
            this.beginAnnihilatorLinger(at);
        } else if (this.impaling && !this.getPassengers().isEmpty()) {
            this.plant();
        } else {
            this.discard();
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putString("Rune", this.runeId.toString());
        nbt.putString("Form", this.formId.toString());
        nbt.putDouble("CommittedMana", this.committedMana);
        nbt.putInt("Tier", this.tier.ordinal());
        nbt.putBoolean("CarriesCaster", this.carriesCaster);
        nbt.putFloat("WaveWidth", this.waveWidth());
        nbt.putInt("ChainJumps", this.chainJumps);
        nbt.putDouble("ChainRange", this.chainRange);
        nbt.putInt("EmbedTicks", this.embedTicks);
        nbt.putInt("EmbedPulse", this.embedPulseTicks);
        nbt.putInt("EmbedRemaining", this.embedRemaining);
        nbt.putInt("EmbedSincePulse", this.sinceEmbedPulse);
        nbt.putDouble("Power", this.power);
        nbt.putDouble("ImpactRadius", this.impactRadius);
        nbt.putDouble("Gravity", this.gravity);
        nbt.putInt("Lifetime", this.lifetimeTicks);
        nbt.putInt("TicksAlive", this.ticksAlive);
        nbt.putInt("Pierce", this.pierceRemaining);
        nbt.putBoolean("Homing", this.homing);
        nbt.putFloat("ExplosionPower", this.explosionPower);
        nbt.putBoolean("Meteor", this.meteor);
        nbt.putBoolean("Impaling", this.impaling);
        nbt.putBoolean("Pinned", this.isPinned());
        nbt.putInt("PinnedTicks", this.pinnedTicks);
        nbt.putBoolean("Annihilator", this.isAnnihilator());
        nbt.putBoolean("AnnihilatorSpent", this.isAnnihilatorSpent());
        nbt.putFloat("AnnihilatorBeamLength", this.annihilatorBeamLength());
        nbt.putInt("AnnihilatorLingerStart", this.entityData.get(ANNIHILATOR_LINGER_START));
        nbt.putInt("AnnihilatorLingerTicks", this.annihilatorLingerTicks);
        Vec3 annihilatorDirection = this.annihilatorDirection();
        nbt.putDouble("AnnihilatorDirectionX", annihilatorDirection.x);
        nbt.putDouble("AnnihilatorDirectionY", annihilatorDirection.y);
        nbt.putDouble("AnnihilatorDirectionZ", annihilatorDirection.z);
        nbt.putBoolean("Crackling", this.isCracklingLance());
        nbt.putInt("CracklingSeed", this.cracklingSeed());
        nbt.putFloat("CracklingLength", this.cracklingLength());
        nbt.putInt("CracklingStart", this.entityData.get(CRACKLING_START));
        nbt.putBoolean("CracklingSpent", this.cracklingSpent);
        if (this.annihilatorOrigin != null) {
            nbt.putDouble("AnnihilatorOriginX", this.annihilatorOrigin.x);
            nbt.putDouble("AnnihilatorOriginY", this.annihilatorOrigin.y);
            nbt.putDouble("AnnihilatorOriginZ", this.annihilatorOrigin.z);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        ResourceLocation rune = ResourceLocation.tryParse(nbt.getString("Rune"));
        if (rune != null) {
            RuneDefinition migrated = RuneDefinitions.migrateLegacy(rune);
            if (migrated != null) this.runeId = migrated.id();
        }
        ResourceLocation form = ResourceLocation.tryParse(nbt.getString("Form"));
        if (form != null) this.formId = form;
        this.committedMana = nbt.getDouble("CommittedMana");
        ManipulationTier[] tiers = ManipulationTier.values();
        // Same clamp as tier(), so a corrupt ordinal cannot index outside the enum.
        this.tier = tiers[Math.max(0, Math.min(tiers.length - 1, nbt.getInt("Tier")))];
        this.carriesCaster = nbt.getBoolean("CarriesCaster");
        this.entityData.set(WAVE_WIDTH, nbt.getFloat("WaveWidth"));
        this.chainJumps = nbt.getInt("ChainJumps");
        // Falls back to the field's default of 6 blocks when the key is absent.
        this.chainRange = nbt.contains("ChainRange") ? nbt.getDouble("ChainRange") : 6.0;
        this.embedTicks = nbt.getInt("EmbedTicks");
        this.embedPulseTicks = Math.max(MIN_EMBED_PULSE_TICKS, nbt.getInt("EmbedPulse"));
        this.embedRemaining = nbt.getInt("EmbedRemaining");
        this.sinceEmbedPulse = nbt.getInt("EmbedSincePulse");
        this.power = nbt.getDouble("Power");
        this.impactRadius = nbt.getDouble("ImpactRadius");
        this.gravity = nbt.getDouble("Gravity");
        this.lifetimeTicks = nbt.getInt("Lifetime");
        this.ticksAlive = nbt.getInt("TicksAlive");
        this.pierceRemaining = nbt.getInt("Pierce");
        this.homing = nbt.getBoolean("Homing");
        this.explosionPower = nbt.getFloat("ExplosionPower");
        this.meteor = nbt.getBoolean("Meteor");
        this.impaling = nbt.getBoolean("Impaling");
        this.entityData.set(PINNED, nbt.getBoolean("Pinned"));
        // An absent key restores the unplanted default of -1.
        this.pinnedTicks = nbt.contains("PinnedTicks") ? nbt.getInt("PinnedTicks") : -1;
        this.entityData.set(ANNIHILATOR, nbt.getBoolean("Annihilator"));
        this.entityData.set(ANNIHILATOR_SPENT, nbt.getBoolean("AnnihilatorSpent"));
        this.entityData.set(ANNIHILATOR_BEAM_LENGTH, nbt.getFloat("AnnihilatorBeamLength"));
        this.entityData.set(ANNIHILATOR_LINGER_START, nbt.getInt("AnnihilatorLingerStart"));
        this.annihilatorLingerTicks = nbt.getInt("AnnihilatorLingerTicks");
        // The direction is restored only when present; otherwise the synced default of +Z stays.
        if (nbt.contains("AnnihilatorDirectionX")) {
            this.setAnnihilatorDirection(new Vec3(
                    nbt.getDouble("AnnihilatorDirectionX"),
                    nbt.getDouble("AnnihilatorDirectionY"),
                    nbt.getDouble("AnnihilatorDirectionZ")
            ));
        }
        this.entityData.set(CRACKLING, nbt.getBoolean("Crackling"));
        this.entityData.set(CRACKLING_SEED, nbt.getInt("CracklingSeed"));
        this.entityData.set(CRACKLING_LENGTH, nbt.getFloat("CracklingLength"));
        this.entityData.set(CRACKLING_START, nbt.getInt("CracklingStart"));
        this.cracklingSpent = nbt.getBoolean("CracklingSpent");
        if (nbt.contains("AnnihilatorOriginX")) {
            this.annihilatorOrigin = new Vec3(
                    nbt.getDouble("AnnihilatorOriginX"),
                    nbt.getDouble("AnnihilatorOriginY"),
                    nbt.getDouble("AnnihilatorOriginZ"));
        }
        // A lifetime of 0 or less would make the next tick remove a flying projectile at once, so
        // it is reset to the 120-tick default.
        if (this.lifetimeTicks <= 0) {
            this.lifetimeTicks = 120;
            MoMana.LOGGER.debug("Loaded spell projectile with no lifetime; defaulting.");
        }
        // Pushes the loaded identity and power into synced data so clients and the synced getters
        // match the restored fields.
        this.syncTrackedIdentity();
    }
}
