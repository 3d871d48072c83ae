/*
 * A flying summon whose look, stats and attacks come from a rune, a tier and a power value kept in
 * synced entity data. conjureFrom must run after construction to set those three and rescale the
 * attributes; until then the defaults in defineSynchedData (the project rune, power 1, first tier)
 * apply. On the server, tick copies summoner and order into synced data, emits trail particles and
 * runs tickFamilyBehaviour, which fires a ranged attack on a cooldown and, above the first tier,
 * pulses an effect on nearby hostiles. Landed melee hits also apply the manipulation's affliction,
 * and rune, power and tier survive saving, with legacy rune ids migrated on load.
 */
package dev.solbevan.mo_mana.entity;

import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitions;
import dev.solbevan.mo_mana.spell.ManaArcs;
import dev.solbevan.mo_mana.spell.ModDamageTypes;
import dev.solbevan.mo_mana.spell.SpellEffects;
import dev.solbevan.mo_mana.spell.SpellMagnitude;
import dev.solbevan.mo_mana.spell.SpellScaling;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A flying creature conjured from a rune. Its stats scale with the rune's tier and the conjurer's
 * power, and its hits apply the rune's {@link ManaManipulation#afflict}.
 */
public class ConjuredEntity extends PathfinderMob {

	/**
	 * Synced so the client can read rune, power and tier for colour and size; all reads below go
	 * through entityData rather than fields.
	 */
	private static final EntityDataAccessor<String> RUNE = SynchedEntityData.defineId(ConjuredEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Float> POWER = SynchedEntityData.defineId(ConjuredEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.defineId(ConjuredEntity.class, EntityDataSerializers.INT);
	// The summoner's UUID as a string; empty when unowned.
	private static final EntityDataAccessor<String> SUMMONER = SynchedEntityData.defineId(ConjuredEntity.class, EntityDataSerializers.STRING);
	// The summon order's ordinal, written by `syncSummonState`.
	private static final EntityDataAccessor<Integer> ORDER = SynchedEntityData.defineId(ConjuredEntity.class, EntityDataSerializers.INT);

	/**
	 * Share of the melee swing dealt by a ranged strike.
	 */
	private static final double RANGED_SHARE = 0.55;

	/**
	 * FlyingMoveControl with hovering on, plus no gravity, keeps the mob airborne instead of
	 * falling when it stops moving.
	 */
	public ConjuredEntity(EntityType<? extends ConjuredEntity> type, Level world) {
		super(type, world);
		this.moveControl = new FlyingMoveControl(this, 20, true);
		this.setNoGravity(true);
	}

	/**
	 * Base values used before conjureFrom overwrites health, damage and speeds; FLYING_SPEED is
	 * included because the flying move control reads it.
	 */
	public static AttributeSupplier.Builder createConjuredAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 10.0)
				.add(Attributes.ATTACK_DAMAGE, 3.0)
				.add(Attributes.MOVEMENT_SPEED, 0.3)
				.add(Attributes.FLYING_SPEED, 0.6)
				.add(Attributes.FOLLOW_RANGE, 32.0);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(RUNE, RuneDefinitions.PROJECT.id().toString());
		builder.define(POWER, 1.0F);
		builder.define(TIER, 0);
		builder.define(SUMMONER, "");
		builder.define(ORDER, 0);
	}

	/**
	 * Mirrors the summoner UUID and order from the SummonedEntity view of this object into synced
	 * data, writing only when a value differs; an absent owner becomes the empty string that
	 * isSummonerUuid treats as unowned.
	 */
	private void syncSummonState() {
		SummonedEntity self = (SummonedEntity) this;
		UUID owner = self.mo_mana$getSummonerUuid();
		String encoded = owner == null ? "" : owner.toString();
		if (!encoded.equals(this.entityData.get(SUMMONER))) {
			this.entityData.set(SUMMONER, encoded);
		}
		int order = self.mo_mana$getOrder().ordinal();
		if (order != this.entityData.get(ORDER)) {
			this.entityData.set(ORDER, order);
		}
	}

	/**
	 * Whether this summon is bound to the given player. An unowned summon matches nobody.
	 */
	public boolean isSummonerUuid(UUID candidate) {
		// The isEmpty check makes an unowned summon match no candidate.
		String encoded = this.entityData.get(SUMMONER);
		return !encoded.isEmpty() && encoded.equals(candidate.toString());
	}

	/**
	 * The order as last synced to the client.
	 */
	public SummonOrder trackedOrder() {
		// Client-side view; the ordinal was written by syncSummonState on the server.
		return SummonOrder.byId(this.entityData.get(ORDER));
	}

	@Override
	protected void registerGoals() {
		// Melee attack outranks looking around; the target selector picks the nearest Monster, so
		// conjured mobs hunt hostiles rather than players.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
		this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, LivingEntity.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, Monster.class, true));
	}

	@Override
	protected PathNavigation createNavigation(Level world) {
		// Flying navigation pairs with the flying move control set in the constructor, so paths
		// are planned through air rather than along the ground.
		FlyingPathNavigation navigation = new FlyingPathNavigation(this, world);
		navigation.setCanOpenDoors(false);
		navigation.setCanFloat(true);
		navigation.setCanPassDoors(true);
		return navigation;
	}

	/**
	 * Sets the rune, tier and power, and scales size, health, damage and speed to match.
	 *
	 * @param power The summoner-derived power multiplier (1.0 baseline).
	 */
	public void conjureFrom(RuneDefinition rune, ManipulationTier tier, double power) {
		// RUNE must be written before the damage line below, because meleeMultiplier reads the
		// rune back from synced data.
		this.entityData.set(RUNE, rune.id().toString());
		this.entityData.set(POWER, (float) power);
		this.entityData.set(TIER, tier.ordinal());

		// Exhaustive over the three tiers, so no default branch is needed; the value sets the
		// SCALE attribute, e.g. tier III makes the mob 1.3 times its base size.
		double size = switch (tier) {
			case I -> 0.6;
			case II -> 0.9;
			case III -> 1.3;
		};
		AttributeInstance scale = this.getAttribute(Attributes.SCALE);
		if (scale != null) {
			scale.setBaseValue(size);
		}

		// Baseline health, e.g. power 1.5 gives 8 + 9 = 17; some elements below replace it because
		// setBaseValue overwrites.
		this.applyScaledAttribute(Attributes.MAX_HEALTH, 8.0 + power * 6.0);
		// Melee damage scales with power and the element's melee multiplier.
		this.applyScaledAttribute(Attributes.ATTACK_DAMAGE, SpellScaling.summonSwing(power, this.meleeMultiplier()));

		// Ordinal 0, 1 or 2; e.g. destabilize at tier III sets movement speed 0.34 + 2 × 0.05 =
		// 0.44.
		int tierStrength = tier.ordinal();
		switch (rune.manipulation().id().getPath()) {
			case "ignite" -> this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.28 + tierStrength * 0.03);
			case "extract" -> {
				this.applyScaledAttribute(Attributes.MAX_HEALTH, 10.0 + power * 7.0);
				this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.22 + tierStrength * 0.02);
			}
			case "destabilize" -> {
				this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.34 + tierStrength * 0.05);
				this.applyScaledAttribute(Attributes.FLYING_SPEED, 0.7 + tierStrength * 0.12);
			}
			case "liquefy" -> this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.32 + tierStrength * 0.04);
			case "condense" -> {
				this.applyScaledAttribute(Attributes.MAX_HEALTH, 16.0 + power * 10.0);
				this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.16 + tierStrength * 0.015);
			}
			case "mobilize" -> {
				this.applyScaledAttribute(Attributes.MAX_HEALTH, 6.0 + power * 4.0);
				this.applyScaledAttribute(Attributes.MOVEMENT_SPEED, 0.4 + tierStrength * 0.06);
				this.applyScaledAttribute(Attributes.FLYING_SPEED, 0.85 + tierStrength * 0.15);
			}
			case "project" -> this.applyScaledAttribute(Attributes.FOLLOW_RANGE, 36.0 + tierStrength * 8.0);
			default -> {
			}
		}

		// Raising max health does not raise current health, so the mob is refilled to the new
		// maximum.
		this.setHealth(this.getMaxHealth());
	}

	/**
	 * Skips silently when the attribute is not registered for this type.
	 */
	private void applyScaledAttribute(Holder<Attribute> attribute, double value) {
		AttributeInstance instance = this.getAttribute(attribute);
		if (instance != null) {
			instance.setBaseValue(value);
		}
	}

	/**
	 * The rune, with legacy ids migrated; {@code null} when the stored id is malformed.
	 */
	@Nullable
	public RuneDefinition rune() {
		// A malformed stored id yields null instead of an exception; callers such as color and
		// meleeMultiplier fall back on null.
		ResourceLocation id = ResourceLocation.tryParse(this.entityData.get(RUNE));
		return id == null ? null : RuneDefinitions.migrateLegacy(id);
	}

	@Nullable
	public ManaManipulation manipulation() {
		RuneDefinition rune = this.rune();
		return rune == null ? null : rune.manipulation();
	}

	public ManipulationTier tier() {
		// Clamps the stored int, so a bad value from saved data such as 7 maps to the last tier
		// and -1 to the first.
		int ordinal = Math.max(0, Math.min(ManipulationTier.values().length - 1, this.entityData.get(TIER)));
		return ManipulationTier.values()[ordinal];
	}

	public double power() {
		return this.entityData.get(POWER);
	}

	/**
	 * The rune's colour at this summon's tier.
	 */
	public int color() {
		RuneDefinition rune = this.rune();
		// Without a resolvable rune a fixed fallback colour is returned.
		return rune == null ? 0xE86AF0 : rune.color(this.tier());
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// The affliction is only applied after the vanilla swing lands, and only on the server
		// where ServerLevel is available.
		boolean hit = super.doHurtTarget(target);
		if (!hit) {
			return false;
		}
		ManaManipulation manipulation = this.manipulation();
		if (manipulation != null && this.level() instanceof ServerLevel world) {
			manipulation.afflict(world, this, target, SpellMagnitude.unit(this.tier()).scaled(this.power()), 1.0);
		}
		return true;
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level() instanceof ServerLevel world) {
			// Runs every server tick so the client's owner and order stay current; particles
			// appear every fourth tick.
			this.syncSummonState();
			// Trail particles in the manipulation's colour.
			ManaManipulation manipulation = this.manipulation();
			if (manipulation != null && this.tickCount % 4 == 0) {
				world.sendParticles(manipulation.trailParticle(), this.getX(), this.getY() + this.getBbHeight() * 0.5, this.getZ(), 1, 0.22, 0.28, 0.22, 0.01);
			}
			if (manipulation != null) {
				this.tickFamilyBehaviour(world, manipulation);
			}
		}
	}

	/**
	 * Fraction of the conjurer's strength this element puts into melee.
	 */
	private double meleeMultiplier() {
		// Element weights feed SpellScaling.summonSwing for both melee damage in conjureFrom and
		// the ranged strikes, which take RANGED_SHARE (0.55) of it.
		RuneDefinition rune = this.rune();
		if (rune == null) {
			return 1.0;
		}
		return switch (rune.manipulation().id().getPath()) {
			case "condense" -> 1.75;
			case "ignite" -> 1.15;
			case "extract" -> 0.80;
			case "mobilize" -> 0.50;
			case "liquefy" -> 0.55;
			default -> 1.0;
		};
	}

	private void tickFamilyBehaviour(ServerLevel world, ManaManipulation manipulation) {
		LivingEntity target = this.getTarget();
		int tierStrength = this.tier().ordinal();
		// Ranged cooldown in ticks: tier I 42, tier II 34, tier III 26; the 14 floor is never
		// reached with three tiers.
		int cooldown = Math.max(14, 42 - tierStrength * 8);
		// 14 × 14 compares squared distance, so the target must be within 14 blocks, and the
		// attack fires only on ticks divisible by the cooldown.
		if (target != null && target.isAlive() && this.distanceToSqr(target) <= 14 * 14 && this.tickCount % cooldown == 0) {
			Vec3 from = this.position().add(0.0, this.getBbHeight() * 0.65, 0.0);
			switch (manipulation.id().getPath()) {
				case "destabilize" -> ManaArcs.strike(world, this, target, from, SpellScaling.summonSwing(this.power(), this.meleeMultiplier()) * RANGED_SHARE, tierStrength);
				case "project" -> {
					// A visible beam, direct damage, then the manipulation's affliction.
					drawManaLine(world, manipulation, from, target.position().add(0.0, target.getBbHeight() * 0.5, 0.0));
					SpellEffects.damage(target, ModDamageTypes.source(world, ModDamageTypes.PROJECT, this), SpellScaling.summonSwing(this.power(), this.meleeMultiplier()) * RANGED_SHARE);
					manipulation.afflict(world, this, target, SpellMagnitude.unit(this.tier()).scaled(this.power()), 1.0);
				}
				// Knockback away from this mob, with power raising the first argument and tier the
				// second.
				case "mobilize" -> SpellEffects.push(target, this.position(), 0.65 + this.power() * 0.22, 0.35 + tierStrength * 0.12);
				default -> {
				}
			}
		}

		// The aura pulse is skipped at tier I; tier II pulses every 22 ticks with radius 2.3, tier
		// III every 16 ticks with radius 3.1.
		if (tierStrength == 0 || this.tickCount % Math.max(12, 28 - tierStrength * 6) != 0) {
			return;
		}
		double radius = 1.5 + tierStrength * 0.8;
		// Only living, non-spectator spell targets that Summons does not count as friendly are
		// affected, so allies of the summoner are spared.
		for (Entity nearby : world.getEntities(this, this.getBoundingBox().inflate(radius), entity -> entity.isAlive() && !entity.isSpectator() && SpellEffects.isSpellTarget(entity) && !Summons.isFriendly(this, entity))) {
			switch (manipulation.id().getPath()) {
				// Aura afflictions use a reduced scale, 0.55 at tier II and 0.75 at tier III,
				// versus 1.0 for direct hits.
				case "ignite", "extract", "destabilize", "liquefy", "condense" -> manipulation.afflict(world, this, nearby, SpellMagnitude.unit(this.tier()).scaled(this.power()), 0.35 + tierStrength * 0.2);
				case "mobilize" -> SpellEffects.push(nearby, this.position(), 0.18 + tierStrength * 0.12, 0.06);
				case "project" -> {
					// Project pulses only at the top tier.
					if (tierStrength == 2) manipulation.afflict(world, this, nearby, SpellMagnitude.unit(this.tier()).scaled(this.power()), 0.35);
				}
				default -> {
				}
			}
		}
	}

	/**
	 * Two points per block, at least four steps, endpoints included: a 5-block gap gives 10 steps
	 * and 11 particles, a 1-block gap 4 steps and 5 particles.
	 */
	private static void drawManaLine(ServerLevel world, ManaManipulation manipulation, Vec3 from, Vec3 to) {
		Vec3 delta = to.subtract(from);
		int steps = Math.max(4, (int) Math.ceil(delta.length() * 2.0));
		for (int i = 0; i <= steps; i++) {
			Vec3 point = from.add(delta.scale(i / (double) steps));
			world.sendParticles(manipulation.trailParticle(), point.x, point.y, point.z, 1, 0.03, 0.03, 0.03, 0.0);
		}
	}

	/**
	 * Fall and drowning damage are ignored, matching a gravity-free flyer that may hover over or
	 * into water.
	 */
	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		// Immune to falling and drowning.
		return source.is(DamageTypeTags.IS_FALL)
				|| source.is(DamageTypeTags.IS_DROWNING)
				|| super.isInvulnerableTo(source);
	}

	@Override
	public boolean isPushable() {
		// Other entities cannot shove it out of position.
		return false;
	}

	@Override
	protected boolean shouldDespawnInPeaceful() {
		// Conjured mobs stay when difficulty is peaceful.
		return false;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag nbt) {
		super.addAdditionalSaveData(nbt);
		// Summoner and order are not written here; syncSummonState refreshes them from the
		// SummonedEntity view each server tick.
		nbt.putString("ConjuredRune", this.entityData.get(RUNE));
		nbt.putFloat("ConjuredPower", this.entityData.get(POWER));
		nbt.putInt("ConjuredTier", this.entityData.get(TIER));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag nbt) {
		super.readAdditionalSaveData(nbt);
		// Rune is restored first; an unparsable or unmigratable id falls back to the project rune.
		if (nbt.contains("ConjuredRune")) {
			ResourceLocation oldId = ResourceLocation.tryParse(nbt.getString("ConjuredRune"));
			var migrated = oldId == null ? null : RuneDefinitions.migrateLegacy(oldId);
			this.entityData.set(RUNE, migrated == null ? RuneDefinitions.PROJECT.id().toString() : migrated.id().toString());
			// Older saves without a tier derive it from the legacy rune id.
			if (!nbt.contains("ConjuredTier") && oldId != null) {
				this.entityData.set(TIER, RuneDefinitions.legacyTier(oldId).ordinal());
			}
		}
		if (nbt.contains("ConjuredPower")) {
			this.entityData.set(POWER, nbt.getFloat("ConjuredPower"));
		}
		// An explicit saved tier is applied last, so it always wins over the legacy derivation.
		if (nbt.contains("ConjuredTier")) {
			this.entityData.set(TIER, nbt.getInt("ConjuredTier"));
		}
	}
}
