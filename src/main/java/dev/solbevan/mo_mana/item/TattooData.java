package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.config.MoManaConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * A player's tattoos: how many marks of each type they bear, and whether the mark is hidden.
 *
 * <p>Each type's total is applied as a transient attribute modifier. Marks spend capacity,
 * which the server derives from the config and {@link TattooCapacity}.
 *
 * <p>Stored as NBT under {@value #NBT_KEY}.
 */
public final class TattooData {

    private static final String NBT_KEY = "MoManaTattoos";
    private static final String HIDDEN_KEY = "Hidden";

    private final Player player;
    /**
     * Holds positive counts only; a zero count is removed rather than stored.
     */
    private final EnumMap<TattooType, Integer> counts = new EnumMap<>(TattooType.class);

    // True until the modifiers have been pushed: loaded or copied marks must be re-applied.
    private boolean dirty = true;

    // Separate from `dirty`: whether the client needs a sync packet.
    private boolean needsSync = true;

    // The capacity last received from the server; only used on the client.
    private int syncedCapacity;

    private boolean hidden;

    public TattooData(Player player) {
        this.player = player;
    }

    public int count(TattooType type) {
        return counts.getOrDefault(type, 0);
    }

    /** What {@code type}'s tattoos are worth at this moment. */
    public double total(TattooType type) {
        return type.totalFor(count(type));
    }

    public int used() {
        int sum = 0;
        // Counts every mark once, whatever its type, so each mark costs one unit of capacity.
        for (int count : counts.values()) sum += count;
        return sum;
    }

    public int capacity() {
        if (player instanceof ServerPlayer server) {
            MoManaConfig.Tattoos cfg = MoManaConfig.get().tattoos;
            // Derived, never stored: the base from the config plus what TattooCapacity says was earned.
            return Math.max(0, cfg.capacityBase + TattooCapacity.earnedBy(server));
        }
        // The client uses the capacity from the last sync.
        return syncedCapacity;
    }

    // ===== Client mirror =====

    /** The counts in {@link TattooType} order, for syncing. */
    public List<Integer> countsInOrder() {
        List<Integer> ordered = new ArrayList<>();
        for (TattooType type : TattooType.values()) ordered.add(count(type));
        return ordered;
    }

    /**
     * Overwrites this mirror with the server's counts and capacity.
     */
    public void acceptSync(List<Integer> ordered, int capacity) {
        // The list is matched to types by position; extra entries are ignored and types past the
        // end of the list read as zero.
        syncedCapacity = Math.max(0, capacity);
        counts.clear();
        TattooType[] types = TattooType.values();
        for (int i = 0; i < ordered.size() && i < types.length; i++) {
            int count = ordered.get(i);
            if (count > 0) counts.put(types[i], count);
        }
    }

    // ===== The glow =====

    /** Whether the player bears any mark at all. */
    public boolean marked() {
        return used() > 0;
    }

    /**
     * Whether the mark is on display: the player is marked and hasn't hidden it.
     *
     * <p>Hiding the mark does not remove its attribute bonus.
     */
    public boolean glowVisible() {
        return marked() && !hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Returns whether the concealment changed at all. Marks dirty so it reaches the client. */
    public boolean setHidden(boolean value) {
        if (hidden == value) return false;
        hidden = value;
        markDirty();
        return true;
    }

    public int remaining() {
        // When capacity has dropped below the number used, this reads zero rather than negative.
        return Math.max(0, capacity() - used());
    }

    public boolean hasRoom() {
        return used() < capacity();
    }

    private void markChanged() {
        dirty = true;
        needsSync = true;
    }

    /**
     * Whether a sync is pending, and clears the flag.
     */
    public boolean consumeSyncFlag() {
        if (!needsSync) return false;
        needsSync = false;
        return true;
    }

    // ===== The marks =====

    /** Whether one more mark of this type fits under the type's maximum. */
    public boolean canTake(TattooType type) {
        // The 1e-9 guards against rounding in floating-point totals: a total that equals the
        // maximum counts as reached. A type with perUse of zero or less can never be taken.
        return type.perUse() > 0 && total(type) + 1e-9 < type.maximum();
    }

    /**
     * Adds one mark if it fits under the type's maximum and the player's capacity. Returns
     * whether anything changed.
     *
     * <p>Does not touch the attribute modifiers; it only marks them dirty for
     * {@link #applyIfDirty()}.
     */
    public boolean take(TattooType type) {
        // Checks the per-type limit before the capacity check.
        if (!canTake(type) || !hasRoom()) return false;
        counts.merge(type, 1, Integer::sum);
        markChanged();
        return true;
    }

    /** Removes one mark of the type. */
    public boolean remove(TattooType type) {
        int count = count(type);
        if (count <= 0) return false;
        if (count == 1) counts.remove(type);
        else counts.put(type, count - 1);
        markChanged();
        return true;
    }

    /** Erases every mark; also used on death when configured. */
    public void clear() {
        if (counts.isEmpty()) return;
        counts.clear();
        markChanged();
    }

    /**
     * Replaces these marks with {@code other}'s, marking them for re-application.
     */
    public void copyFrom(TattooData other) {
        // Clears first, so types that other doesn't have are dropped as well.
        counts.clear();
        counts.putAll(other.counts);
        hidden = other.hidden;
        markChanged();
    }

    /** Flags the modifiers for re-application and the client for a sync. */
    public void markDirty() {
        markChanged();
    }

    public void onDeath() {
        if (MoManaConfig.get().tattoos.loseOnDeath) clear();
    }

    // ===== Modifiers =====

    /**
     * Pushes the counts onto the attribute modifiers if anything changed.
     *
     * @return whether it did
     */
    public boolean applyIfDirty() {
        if (!dirty) return false;
        dirty = false;
        // Every type is re-applied, not only the changed ones, so types no longer held lose their
        // modifier too.
        for (TattooType type : TattooType.values()) apply(type);
        return true;
    }

    private void apply(TattooType type) {
        Holder<Attribute> attribute = type.attribute();
        if (attribute == null) {
            // No attribute for this type: strip its modifier from every possible target.
            removeEverywhere(type);
            return;
        }

        AttributeInstance instance = player.getAttribute(attribute);
        // The player doesn't have this attribute.
        if (instance == null) return;

        // REPLACE, never accumulate: the counts are the truth.
        instance.removeModifier(type.modifierId());

        double total = total(type);
        if (total != 0.0) {
            instance.addTransientModifier(new AttributeModifier(type.modifierId(), total, type.operation()));
        }
    }

    private void removeEverywhere(TattooType type) {
        for (Holder<Attribute> candidate : TattooAttributes.everyPossibleTarget()) {
            AttributeInstance instance = player.getAttribute(candidate);
            if (instance != null) instance.removeModifier(type.modifierId());
        }
    }

    // ===== Persistence =====

    public void writeNbt(CompoundTag root) {
        // With no marks and not hidden, the key is removed entirely, so an old entry isn't left
        // behind.
        if (counts.isEmpty() && !hidden) {
            root.remove(NBT_KEY);
            return;
        }
        CompoundTag nbt = new CompoundTag();
        if (hidden) nbt.putBoolean(HIDDEN_KEY, true);
        for (var entry : counts.entrySet()) {
            if (entry.getValue() > 0) nbt.putInt(entry.getKey().path(), entry.getValue());
        }
        root.put(NBT_KEY, nbt);
    }

    public void readNbt(CompoundTag root) {
        counts.clear();
        hidden = false;
        // Marked changed even when no data is present, so loading always re-applies the modifiers
        // and syncs.
        markChanged();
        if (!root.contains(NBT_KEY, Tag.TAG_COMPOUND)) return;

        CompoundTag nbt = root.getCompound(NBT_KEY);
        hidden = nbt.getBoolean(HIDDEN_KEY);
        for (String key : nbt.getAllKeys()) {
            TattooType type = TattooType.byPath(key);
            // Unknown keys, including Hidden, match no type and are skipped; negative stored
            // counts are clamped to zero.
            if (type != null) counts.put(type, Math.max(0, nbt.getInt(key)));
        }
    }

}
