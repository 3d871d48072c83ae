package dev.solbevan.mo_mana.mana;

import dev.solbevan.mo_mana.compat.ManaCompat;
import dev.solbevan.mo_mana.compat.RpgManaBridge;
import dev.solbevan.mo_mana.config.MoManaConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Holds a living entity's mana pool and everything that moves it.
 */
public class ManaData {

    public static final String NBT_KEY = "MoManaData";

    /**
     * Fraction of max mana the pool must move before it is worth a packet, with a floor so small pools do not chatter.
     */
    private static final double SYNC_THRESHOLD_FRACTION = 0.005;
    /**
     * Example: a pool of 50 gives 0.25 by fraction, so the 0.5 floor applies; at 1000 the
     * threshold is 5.
     */
    private static final double MIN_SYNC_THRESHOLD = 0.5;

    private final LivingEntity owner;

    private double current;
    private boolean initialised;
    private int regenDelay;
    private boolean infiniteMana;

    /**
     * Starts true so the first tick always synchronizes to the client.
     */
    private boolean forceSync = true;
    /**
     * NaN marks that nothing has been sent yet, which isDirty treats as dirty.
     */
    private double lastSyncedMana = Double.NaN;
    private double lastSyncedMax = Double.NaN;
    private double lastSyncedDebt = Double.NaN;

    public ManaData(LivingEntity owner) {
        this.owner = owner;
    }

    /**
     * Whether another mod now owns this player's pool.
     */
    private boolean deferred() {
        // Only players defer; other living entities keep their pool here even in compat mode.
        return ManaCompat.deferred() && owner instanceof Player;
    }

    private Player player() {
        // Call only after deferred() returned true, which guarantees the owner is a Player.
        return (Player) owner;
    }

    public double getMaxMana() {
        if (deferred()) {
            return RpgManaBridge.maxMana(player());
        }

        return owner.getAttributeValue(ManaAttributes.maxMana());
    }

    /**
     * Multiplier applied to any value our config expressed flat rather than as a percentage.
     */
    private double poolScale() {
        MoManaConfig.Mana cfg = MoManaConfig.get().mana;
        // Disabled scaling or a non-positive reference leave values unscaled instead of dividing
        // by zero.
        if (!cfg.scaleFlatManaValuesWithPool || cfg.poolScalingReferenceMaxMana <= 0) {
            return 1.0;
        }

        double pool = getMaxMana();
        if (pool <= 0) {
            return 1.0;
        }

        // Example: a 200 pool against a reference of 100 doubles flat regen and debt.
        return pool / cfg.poolScalingReferenceMaxMana;
    }

    public double getRegenPerSecond() {
        if (deferred()) {
            return RpgManaBridge.regenPerSecond(player());
        }

        return owner.getAttributeValue(ManaAttributes.manaRegen()) * poolScale();
    }

    public double getMaxManaDebt() {
        // A fraction of the max pool already scales with it naturally.
        if (deferred()) {
            // Example: 100 max mana at 0.25 allows 25 debt; a negative fraction is treated as
            // zero.
            return Math.max(0.0, getMaxMana() * MoManaConfig.get().compat.rpgManaDebtFraction);
        }

        return owner.getAttributeValue(ManaAttributes.maxManaDebt()) * poolScale();
    }

    public double getManaEfficiency() {
        return owner.getAttributeValue(ManaAttributes.manaEfficiency());
    }

    public double getCatastropheResistance() {
        return owner.getAttributeValue(ManaAttributes.catastropheResistance());
    }

    public double getCurrentMana() {
        if (deferred()) {
            return RpgManaBridge.mana(player());
        }

        return current;
    }

    public boolean isInfiniteMana() {
        return infiniteMana;
    }

    public void setInfiniteMana(boolean value) {
        if (infiniteMana != value) {
            infiniteMana = value;
            forceSync = true;
        }
    }

    /**
     * Mana owed; zero unless the pool is negative.
     */
    public double getManaDebt() {
        return Math.max(0.0, -getCurrentMana());
    }

    /**
     * Debt as a fraction of the pool.
     */
    public double getDebtSeverity() {
        double max = getMaxMana();
        return max <= 0 ? 0.0 : getManaDebt() / max;
    }

    /**
     * The most mana available to a spell right now: current mana plus allowable debt.
     */
    public double getMaximumCastableMana() {
        // Example: 10 current with 25 allowed debt gives 35; a pool already past its debt limit
        // gives zero, not a negative.
        return Math.max(0.0, getCurrentMana() + getMaxManaDebt());
    }

    /**
     * Sets the pool, clamped to [-maxManaDebt, maxMana]. Negative values
     * represent debt. Under MoMana the pool is stored here; under a compat mode
     * the value is forwarded into the provider's own data.
     */
    public void setCurrentMana(double value) {
        // Example: with 100 max and 25 debt, setting -40 stores -25.
        double clamped = Math.min(getMaxMana(), Math.max(-getMaxManaDebt(), value));

        // RPG keeps the authoritative pool.
        if (deferred()) {
            // The bridge takes only deltas, so the wanted total is turned into a difference from
            // RPG's current value.
            double delta = clamped - RpgManaBridge.mana(player());
            if (delta != 0) {
                RpgManaBridge.addMana(player(), delta);
            }

            return;
        }

        // Ordinary changes set no force flag; isDirty's threshold decides when they are worth
        // sending.
        if (clamped != current) {
            current = clamped;
        }
    }

    /**
     * Applies a signed delta. Positive restores; Negative spends.
     *
     * @param amount delta
     */
    public void addMana(double amount) {
        setCurrentMana(getCurrentMana() + amount);
    }

    /**
     * Spends mana for a cast and restarts the regen delay.
     */
    public void spend(double amount) {
        // Spending is clamped at the debt limit, so any cost beyond it is dropped, not owed.
        setCurrentMana(getCurrentMana() - amount);
        regenDelay = MoManaConfig.get().mana.regenDelayTicksAfterCast;
        forceSync = true;
    }

    /**
     * Handles only the infinite flag and the regen delay; the other mod regenerates its own pool.
     */
    private void tickDeferred() {
        // Regeneration is left to the other mod, which ticks its own pool.
        if (infiniteMana && getCurrentMana() < getMaxMana()) {
            setCurrentMana(getMaxMana());
        }

        if (regenDelay > 0) {
            regenDelay--;
        }
    }

    /**
     * Runs once per tick. Clamps the pool, waits out the delay, regenerates mana, and marks dirty so that the owner can synchronize.
     *
     * @param spellPending whether a spell is currently being charged
     */
    public void tick(boolean spellPending) {
        if (deferred()) {
            tickDeferred();
            return;
        }

        // The max or debt limits may have changed since the pool was last set; re-clamp.
        double clamped = Math.min(getMaxMana(), Math.max(-getMaxManaDebt(), current));
        if (clamped != current) {
            current = clamped;
            forceSync = true;
        }

        // Runs after the clamp, so a fresh pool starts full even if the clamp just moved it.
        if (!initialised) {
            // Fresh pools begin full rather than empty.
            initialised = true;
            current = getMaxMana();
            forceSync = true;
            return;
        }

        if (infiniteMana) {
            if (current < getMaxMana()) {
                setCurrentMana(getMaxMana());
            }

            return;
        }

        if (regenDelay > 0) {
            regenDelay--;
            return;
        }

        if (spellPending && MoManaConfig.get().mana.freezeRegenWhileSpellPending) {
            return;
        }

        // The rate is per second, so it is divided across the 20 server ticks in a second.
        double perTick = getRegenPerSecond() / 20.0;

        // Regen while in debt is scaled by the configured multiplier.
        if (current < 0) {
            // A multiplier of zero stops regen entirely until the pool is otherwise brought back
            // above zero.
            perTick *= MoManaConfig.get().mana.debtRegenMultiplier;
        }

        // Negative regen still applies below the maximum; clamping stops it at the debt limit.
        if (perTick != 0 && current < getMaxMana()) {
            addMana(perTick);
        }
    }

    /**
     * Applies the configured death reset.
     */
    public void onDeath() {
        if (deferred()) {
            // RPG owns the pool all the way through and keeps its own data.
            return;
        }

        MoManaConfig.Mana cfg = MoManaConfig.get().mana;
        if (cfg.resetManaOnDeath) {
            // The reset value is clamped like any other, so it cannot exceed max mana or the debt
            // limit.
            setCurrentMana(cfg.manaOnDeath);
        }

        regenDelay = 0;
        forceSync = true;
    }

    /**
     * Copies pools between player entities. Used on clone so the pool persists to the new player.
     */
    public void copyFrom(ManaData other) {
        // Reads the old fields directly, which holds the stored pool even when compat mode would
        // report RPG's.
        current = other.current;
        initialised = other.initialised;
        regenDelay = other.regenDelay;
        infiniteMana = other.infiniteMana;
        forceSync = true;
    }

    /**
     * Whether the data should be synced to the client.
     */
    public boolean isDirty() {
        // Forced syncs and the first sync skip the threshold test.
        if (forceSync || Double.isNaN(lastSyncedMana)) {
            return true;
        }

        double threshold = Math.max(MIN_SYNC_THRESHOLD, getMaxMana() * SYNC_THRESHOLD_FRACTION);
        if (Math.abs(getCurrentMana() - lastSyncedMana) >= threshold) {
            return true;
        }

        // Max mana and debt change rarely, so any real change is synced.
        return Math.abs(getMaxMana() - lastSyncedMax) >= 0.0001 || Math.abs(getMaxManaDebt() - lastSyncedDebt) >= 0.0001;
    }

    public void clearDirty() {
        forceSync = false;
        // Records what was sent so the next isDirty compares against it.
        lastSyncedMana = getCurrentMana();
        lastSyncedMax = getMaxMana();
        lastSyncedDebt = getMaxManaDebt();
    }

    public void markDirty() {
        forceSync = true;
    }

    public void writeNbt(CompoundTag root) {
        if (deferred()) {
            // The pool lives inside RPG's own data save.
            // Ours there would only be dead weight that could drift out of date.
            return;
        }

        CompoundTag nbt = new CompoundTag();
        nbt.putDouble("Current", current);
        nbt.putBoolean("Initialised", initialised);
        nbt.putInt("RegenDelay", regenDelay);
        nbt.putBoolean("InfiniteMana", infiniteMana);
        root.put(NBT_KEY, nbt);
    }

    public void readNbt(CompoundTag root) {
        /*
         * Nothing is restored in compat mode, since the provider saves its own pool,
         * but the pool is marked initialised all the same so it is not treated as fresh.
         */
        if (deferred()) {
            // Without this, a later switch out of compat mode would refill the pool as if it were
            // new.
            initialised = true;
            return;
        }

        // Saves without our tag leave the pool uninitialised, so the first tick fills it.
        if (!root.contains(NBT_KEY, Tag.TAG_COMPOUND)) {
            return;
        }

        CompoundTag nbt = root.getCompound(NBT_KEY);
        current = nbt.getDouble("Current");
        initialised = nbt.getBoolean("Initialised");
        regenDelay = nbt.getInt("RegenDelay");
        infiniteMana = nbt.getBoolean("InfiniteMana");
        forceSync = true;
    }
}
