package dev.solbevan.mo_mana.rune;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Every rune by id. Always hands back the same instances, so runes may be compared by identity.
 */
public final class RuneDefinitionRegistry {

    private static final Map<ResourceLocation, RuneDefinition> RUNES = new LinkedHashMap<>();

    static {
        // Keyed by id in the order of ALL, which all() preserves. A duplicate id would keep the
        // first rune's position but hold the later rune.
        for (RuneDefinition rune : RuneDefinitions.ALL) {
            RUNES.put(rune.id(), rune);
        }
    }

    private RuneDefinitionRegistry() {
    }

    /** The rune with this exact id; null for null or an unknown id (see RuneDefinitions.migrateLegacy). */
    @Nullable
    public static RuneDefinition get(@Nullable ResourceLocation id) {
        return id == null ? null : RUNES.get(id);
    }

    /** Every rune in school order. */
    public static Collection<RuneDefinition> all() {
        return Collections.unmodifiableCollection(RUNES.values());
    }
}
