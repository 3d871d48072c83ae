package dev.solbevan.mo_mana.entity;

import dev.solbevan.mo_mana.casting.CastStage;
import dev.solbevan.mo_mana.casting.CastingPose;
import dev.solbevan.mo_mana.casting.PreparedSpell;
import dev.solbevan.mo_mana.compat.WizardRobes;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.goal.CastSpellGoal;
import dev.solbevan.mo_mana.entity.goal.KeepDistanceGoal;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;
import dev.solbevan.mo_mana.rune.RuneDefinitions;
import dev.solbevan.mo_mana.spell.SpellResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * The mana-using mob.
 *
 * <p>A wizard keeps its mana in the same attributes a player has
 * ({@link ManaAttributes}) and is ticked through {@link ManaManager} on the
 * server.
 */
public class WizardEntity extends Monster {

    /**
     * The id of this wizard's school of magic, synced so it is readable on
     * every client.
     */
    private static final EntityDataAccessor<String> RUNE =
            SynchedEntityData.defineId(WizardEntity.class, EntityDataSerializers.STRING);

    /**
     * Whether this wizard has put its robes on for its current school. Saved,
     * and reset whenever the school changes.
     */
    private boolean robed;

    /**
     * Whether this wizard has been given a school of magic yet. When it has,
     * the school is restored from the save rather than chosen.
     */
    private boolean schoolChosen;

    public WizardEntity(EntityType<? extends WizardEntity> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createWizardAttributes() {
        AttributeSupplier.Builder builder = Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 24)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 32)
                .add(Attributes.ATTACK_DAMAGE, 2)
                .add(ManaAttributes.maxMana(), MoManaConfig.get().wizard.maxMana)
                .add(ManaAttributes.manaRegen(), MoManaConfig.get().wizard.manaRegenPerSecond)
                .add(ManaAttributes.maxManaDebt())
                .add(ManaAttributes.manaEfficiency())
                .add(ManaAttributes.catastropheResistance());

        // Every school's spell power attribute is added, so the attributes of any rune the wizard
        // casts exist on it.
        for (Holder<Attribute> spellPower : ManaAttributes.spellPowerAttributes()) {
            builder.add(spellPower);
        }
        return builder;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(RUNE, RuneDefinitions.PROJECT.id().toString());
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: staying afloat comes before casting, and casting before keeping
        // distance.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new CastSpellGoal(this));
        goalSelector.addGoal(2, new KeepDistanceGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * This wizard's school of magic. Falls back to {@link RuneDefinitions#PROJECT}
     * when the synced id names no registered rune.
     */
    public RuneDefinition rune() {
        // An id that does not parse or is not registered gives no rune and falls through to the
        // default below.
        RuneDefinition rune = RuneDefinitionRegistry.get(ResourceLocation.tryParse(entityData.get(RUNE)));
        return rune == null ? RuneDefinitions.PROJECT : rune;
    }

    public ManaManipulation manipulation() {
        return rune().manipulation();
    }

    public void setRune(RuneDefinition rune) {
        entityData.set(RUNE, rune.id().toString());
        // A different school may wear a different set of robes.
        robed = false;
        dressIfNeeded();
    }

    /**
     * What this wizard means to cast next, and how much mana it commits to it.
     * {@code favoured} tells whether the rune is the wizard's own school.
     */
    public record SpellPlan(RuneDefinition rune, SpellForm form, double commitment, boolean favoured) {}

    /**
     * Picks a rune (its own school, or by chance another one), a form for the
     * given distance, and a commitment limited by the mana it can spend.
     */
    public SpellPlan planFor(double distance) {
        MoManaConfig.Wizard cfg = MoManaConfig.get().wizard;
        // Values of favouredSchoolChance at or above 1 always pick the own school; values at or
        // below 0 always pick another one.
        boolean favoured = random.nextDouble() < cfg.favouredSchoolChance;
        RuneDefinition rune = favoured ? rune() : otherSchool();
        double fraction = favoured ? cfg.favouredCommitmentFraction : cfg.offSchoolCommitmentFraction;
        ManaData mana = ManaManager.of(this);
        double desired = mana.getMaxMana() * fraction;
        // The divisor is floored at 0.05 so a zero or tiny config fraction cannot divide by zero
        // or allow a commitment far beyond current mana. With 30 mana and a fraction of 0.5, at
        // most 60 may be committed, since the cast starts once half of it is drawn.
        double startable = mana.getCurrentMana() / Math.max(0.05, cfg.castAboveCommitmentFraction);
        // The commitment is the smallest of three limits: the wanted share of max mana, what
        // current mana can start, and the most mana can cast. With max 100, fraction 0.4, current
        // 30, cast-above 0.5 and castable 80, the result is min(40, 60, 80) = 40.
        double commitment = Math.min(desired, Math.min(startable, mana.getMaximumCastableMana()));
        return new SpellPlan(rune, formFor(distance), commitment, favoured);
    }

    /** The smallest commitment that reaches the first manipulation tier. */
    public double minimumCommitment() {
        ManaData mana = ManaManager.of(this);
        return TierThresholds.of(mana.getMaxMana(), mana.getManaEfficiency()).tierOne();
    }

    /** A random registered school other than this wizard's own, or its own if there is none. */
    private RuneDefinition otherSchool() {
        List<RuneDefinition> others = new ArrayList<>(RuneDefinitionRegistry.all());
        // Compared by identity, so this relies on the registry handing back the same instances
        // that rune() returns.
        others.removeIf(candidate -> candidate == rune());
        // With only the own school registered, an off-school plan quietly uses the own school
        // while still being marked as not favoured.
        return others.isEmpty() ? rune() : others.get(random.nextInt(others.size()));
    }

    public ManipulationTier tierFor(double commitment) {
        ManaData mana = ManaManager.of(this);
        return TierThresholds.of(mana.getMaxMana(), mana.getManaEfficiency()).tierFor(commitment);
    }

    public double favouredCommitment() {
        return ManaManager.of(this).getMaxMana() * MoManaConfig.get().wizard.favouredCommitmentFraction;
    }

    public SpellResolver.Outcome cast(SpellPlan plan) {
        // The current game time is passed along with the spell, when it is prepared.
        PreparedSpell spell = new PreparedSpell(plan.rune(), plan.form(), plan.commitment(), level().getGameTime());
        return SpellResolver.resolve(this, spell, null);
    }

    /** Nova up close, blast at middle range, projectile beyond. */
    public SpellForm formFor(double distance) {
        MoManaConfig.Wizard cfg = MoManaConfig.get().wizard;
        if (distance <= cfg.novaRange) {
            return SpellForms.NOVA;
        }
        return distance <= cfg.blastRange ? SpellForms.BLAST : SpellForms.PROJECTILE;
    }

    /**
     * Broadcasts the casting pose for the given plan, or clears it when
     * {@code plan} is {@code null}.
     */
    public void showPose(@Nullable SpellPlan plan) {
        // The pose shows the drawing stage at the tier the commitment reaches.
        CastingPose pose = plan == null ? CastingPose.NONE :
                new CastingPose(CastStage.DRAWING_MANIPULATION, false, plan.rune().id(), tierFor(plan.commitment()), getId());
        MoManaNetworking.broadcastPose(this, pose);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            // Mana is only ticked on the server; clients see the synced results.
            ManaManager.of(this).tick(false);
        }
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData data = super.finalizeSpawn(world, difficulty, spawnReason, spawnGroupData);
        // A wizard loaded from a save already has its school, so one is drawn only for a fresh
        // spawn.
        if (!schoolChosen) {
            List<RuneDefinition> schools = new ArrayList<>(RuneDefinitionRegistry.all());
            if (!schools.isEmpty()) {
                setRune(schools.get(random.nextInt(schools.size())));
            }
            // Set even when no school is registered, so the default school is kept from then on.
            schoolChosen = true;
        }
        // Called after the school is settled, so the robes match the chosen school; setRune has
        // dressed already, in which case this does nothing.
        dressIfNeeded();
        return data;
    }

    /**
     * Puts on this wizard's robes, if they have not yet been put on.
     * <p>
     * A no-op on the client, and a no-op again once this wizard is wearing
     * its robes.
     */
    private void dressIfNeeded() {
        if (!robed && !level().isClientSide) {
            // Stays false when dressing fails, so a later call tries again.
            robed = WizardRobes.dress(this, manipulation());
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putString("Rune", entityData.get(RUNE));
        nbt.putBoolean("Robed", robed);
        nbt.putBoolean("SchoolChosen", schoolChosen);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        // Older saves without the key keep the default school and may still get one chosen at
        // spawn.
        if (nbt.contains("Rune")) {
            entityData.set(RUNE, nbt.getString("Rune"));
            schoolChosen = true;
        }
        // A wizard saved wearing its robes keeps them.
        robed = nbt.getBoolean("Robed");
        // A school chosen before saving stays chosen.
        schoolChosen |= nbt.getBoolean("SchoolChosen");
    }
}
