package dev.solbevan.mo_mana.rune;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManaManipulations;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The seven runes, one per school, and the mapping from legacy ids.
 *
 * <p>Older saves carried the tier in the rune id: {@code mo_mana:<school>_<tier>}, the tier
 * written as a numeral or a digit, optionally after {@code tier_} (e.g. {@code mo_mana:ignite_ii},
 * {@code mo_mana:ignite_2}, {@code mo_mana:ignite_tier_iii}).
 */
public final class RuneDefinitions {

    public static final RuneDefinition IGNITE = rune(ManaManipulations.IGNITE, 0xFF6A1F);
    public static final RuneDefinition EXTRACT = rune(ManaManipulations.EXTRACT, 0x7ED957);
    public static final RuneDefinition DESTABILIZE = rune(ManaManipulations.DESTABILIZE, 0xF5E050);
    public static final RuneDefinition LIQUEFY = rune(ManaManipulations.LIQUEFY, 0x3FA9F5);
    public static final RuneDefinition CONDENSE = rune(ManaManipulations.CONDENSE, 0xB8F2FF);
    public static final RuneDefinition MOBILIZE = rune(ManaManipulations.MOBILIZE, 0x9BE3C8);
    public static final RuneDefinition PROJECT = rune(ManaManipulations.PROJECT, 0xB36BFF);

    /** In school order; RuneDefinitionRegistry registers exactly these. */
    public static final List<RuneDefinition> ALL =
            List.of(IGNITE, EXTRACT, DESTABILIZE, LIQUEFY, CONDENSE, MOBILIZE, PROJECT);

    /**
     * A lazy school name, an optional tier_, then i, ii, iii or 1 to 3. For ignite_tier_iii, group
     * 1 is ignite and group 2 is iii.
     */
    private static final Pattern LEGACY = Pattern.compile("(.+?)_(?:tier_)?(iii|ii|i|[1-3])");

    private RuneDefinitions() {
    }

    private static RuneDefinition rune(ManaManipulation manipulation, int color) {
        return new RuneDefinition(manipulation.id(), manipulation, color);
    }

    /** The rune a current or legacy id names, or null for an id that names none. */
    @Nullable
    public static RuneDefinition migrateLegacy(ResourceLocation id) {
        // Current ids are checked first, so a registered id is never reread as a legacy one.
        RuneDefinition current = RuneDefinitionRegistry.get(id);
        if (current != null) {
            return current;
        }
        Matcher legacy = legacyMatch(id);
        // A legacy id maps to its school's rune: mo_mana:ignite_2 becomes mo_mana:ignite. A
        // matching shape whose school is unknown gives null.
        return legacy == null ? null : RuneDefinitionRegistry.get(MoMana.id(legacy.group(1)));
    }

    /** The tier a legacy id carried; I for any other id. */
    public static ManipulationTier legacyTier(ResourceLocation id) {
        Matcher legacy = legacyMatch(id);
        // A tier is reported only when the school resolves. An unknown school with a tier suffix,
        // or any current id, yields I.
        if (legacy == null || RuneDefinitionRegistry.get(MoMana.id(legacy.group(1))) == null) {
            return ManipulationTier.I;
        }
        return switch (legacy.group(2)) {
            case "ii", "2" -> ManipulationTier.II;
            case "iii", "3" -> ManipulationTier.III;
            default -> ManipulationTier.I;
        };
    }

    @Nullable
    private static Matcher legacyMatch(ResourceLocation id) {
        // Only this mod's namespace can hold legacy ids. Ids in any other namespace never migrate.
        if (!MoMana.MOD_ID.equals(id.getNamespace())) {
            return null;
        }
        Matcher matcher = LEGACY.matcher(id.getPath());
        return matcher.matches() ? matcher : null;
    }
}
