package dev.solbevan.mo_mana.rune;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * One player's runes: the ones learned and the ones bound. Changing them does not mark the data
 * dirty; callers call {@link #markDirty()} once they are done, and the dirty mark is what gets
 * the knowledge saved and synced.
 */
public class RuneKnowledge {

    /**
     * This is the key in the player's save data. Renaming it makes existing saves load with no
     * runes.
     */
    private static final String NBT_KEY = "MoManaRunes";

    /**
     * Linked sets keep the learn order for knownIds and sync, and they ignore duplicates.
     */
    private final Set<ResourceLocation> known = new LinkedHashSet<>();
    private final Set<ResourceLocation> bound = new LinkedHashSet<>();
    private boolean dirty;

    /** Learns a rune; false if it was already known. */
    public boolean unlockRune(RuneDefinition rune) {
        return known.add(rune.id());
    }

    /** Forgets a rune; false if it was not known. */
    public boolean lockRune(RuneDefinition rune) {
        return known.remove(rune.id());
    }

    public boolean knowsRune(RuneDefinition rune) {
        return known.contains(rune.id());
    }

    /** Learns every registered rune. */
    public void unlockAll() {
        for (RuneDefinition rune : RuneDefinitionRegistry.all()) {
            known.add(rune.id());
        }
    }

    /** Forgets every learned rune. Bound runes are left as they are. */
    public void forgetAll() {
        // bound is not cleared here, so it may still hold runes that are no longer known.
        known.clear();
    }

    /** Learned rune ids in the order they were learned; a read-only live view. */
    public Collection<ResourceLocation> knownIds() {
        return Collections.unmodifiableSet(known);
    }

    /** Bound rune ids; a read-only live view. */
    public Collection<ResourceLocation> boundIds() {
        return Collections.unmodifiableSet(bound);
    }

    /** Binds the rune if it is unbound and unbinds it otherwise; returns whether it is now bound. */
    public boolean toggleBound(RuneDefinition rune) {
        // remove reports whether the id was present, so a single call both tests and unbinds.
        if (bound.remove(rune.id())) {
            return false;
        }
        bound.add(rune.id());
        return true;
    }

    public void copyFrom(RuneKnowledge other) {
        known.clear();
        known.addAll(other.known);
        bound.clear();
        bound.addAll(other.bound);
        // Marked dirty so the copied runes are synced to the new player entity.
        dirty = true;
    }

    public void writeNbt(CompoundTag root) {
        CompoundTag nbt = new CompoundTag();
        nbt.put("Known", idList(known));
        nbt.put("Bound", idList(bound));
        root.put(NBT_KEY, nbt);
    }

    public void readNbt(CompoundTag root) {
        // A missing key reads as an empty compound with empty lists, so both sets end up cleared.
        CompoundTag nbt = root.getCompound(NBT_KEY);
        readIds(nbt.getList("Known", Tag.TAG_STRING), known);
        readIds(nbt.getList("Bound", Tag.TAG_STRING), bound);
        // Loading marks the data dirty, so the loaded runes are sent on the next server tick.
        dirty = true;
    }

    private static ListTag idList(Set<ResourceLocation> ids) {
        ListTag list = new ListTag();
        for (ResourceLocation id : ids) list.add(StringTag.valueOf(id.toString()));
        return list;
    }

    private static void readIds(ListTag list, Set<ResourceLocation> into) {
        // Replaces the set rather than merging into it. Ids that fail to parse are skipped.
        into.clear();
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.tryParse(list.getString(i));
            if (id != null) into.add(id);
        }
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
