package dev.solbevan.mo_mana.rune;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * One player's runes: the ones learned and the ones bound. Changing them does not mark the data
 * dirty; callers call {@link #markDirty()} once they are done, and the dirty mark is what gets
 * the knowledge saved and synced.
 */
public class RuneKnowledge {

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
