package dev.solbevan.mo_mana.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.compat.WizardRobes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.Nullable;

/**
 * The server config, kept as JSON in {@code mo_mana.json} in the platform's config folder. Each
 * section is a plain object with public fields; keys missing from the file keep their defaults.
 * The server sends {@link #toJson()} to clients, which take it over with {@link #applyJson}.
 */
public final class MoManaConfig {

    public static final String FILE_NAME = "mo_mana.json";

    /**
     * serializeNulls writes a null wizardRobeFallbackSet as null, so a reload keeps it null. If
     * the key were dropped instead, the default would come back. HTML escaping is off so
     * characters such as < and = stay readable in the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls()
            .disableHtmlEscaping().create();

    /**
     * Volatile so get() can read a config published by another thread without taking the lock.
     */
    @Nullable
    private static volatile MoManaConfig current;

    /**
     * Gson builds the config through the field initialisers, so absent keys keep these values. A
     * section written as null in the file becomes null here rather than the default.
     */
    public Mana mana = new Mana();
    public Magnitude magnitude = new Magnitude();
    public Compat compat = new Compat();
    public Staves staves = new Staves();
    public Tattoos tattoos = new Tattoos();
    public Progression progression = new Progression();
    public Casting casting = new Casting();
    public GroundEffects groundEffects = new GroundEffects();
    public Scaling scaling = new Scaling();
    public Dripstone dripstone = new Dripstone();
    public Wizard wizard = new Wizard();

    public static class Mana {
        // Comments work with a pool of 100 and 25 debt.
        public double defaultMaxMana = 100.0;
        public double defaultManaRegenPerSecond = 2.0;
        public double defaultMaxManaDebt = 25.0;
        public double defaultManaEfficiency = 1.0;
        public double defaultCatastropheResistance = 0.0;
        public boolean scaleFlatManaValuesWithPool = true;
        public double poolScalingReferenceMaxMana = 100.0;
        /**
         * Counted in game ticks, 20 per second: 40 is 2 s.
         */
        public int regenDelayTicksAfterCast = 40;
        public boolean freezeRegenWhileSpellPending = true;
        /** 0 stops regeneration while in debt. */
        public double debtRegenMultiplier = 0.5;
        public boolean resetManaOnDeath = true;
        public double manaOnDeath = 0.0;
    }

    public static class Magnitude {
        /** Base of every spell power attribute: 0.2 on a base of 10 adds 2. */
        public double referenceSpellPower = 10.0;
    }

    public static class Compat {
        public double rpgManaDebtFraction = 0.25;
        public boolean blockCastingInDebt = false;
        public boolean retargetArmorAttributes = true;
        public boolean dressCastersInWizardRobes = true;
        /** Mods that render the robes' armour models; the first one installed is used. */
        public List<String> robeModelProviders = new ArrayList<>(List.of("geckolib", "azurelib"));
        /** Manipulation path to a robe prefix ({@code <prefix>_head} ... {@code _feet}). */
        public Map<String, String> wizardRobeSets = new TreeMap<>(Map.of(
                "ignite", "wizards:fire_robe",
                "condense", "wizards:frost_robe",
                "project", "wizards:arcane_robe"));
        @Nullable
        public String wizardRobeFallbackSet = "wizards:wizard_robe";
        public boolean robesAreCosmeticOnly = true;
    }

    public static class Staves {
        /** Loot table id to the chance of one staff in it. */
        public Map<String, Float> chestStaffChances = new TreeMap<>(Map.of(
                "minecraft:chests/simple_dungeon", 0.1f,
                "minecraft:chests/stronghold_library", 0.25f,
                "minecraft:chests/woodland_mansion", 0.2f,
                "minecraft:chests/ancient_city", 0.15f));
        /** A share of the spell power base (ADD_MULTIPLIED_BASE). */
        public double staffPower = 0.2;
        public double runegraftPower = 0.1;
        public double greaterRunegraftPower = 0.125;
        public double quickCastMana = 10.0;
        public int quickCastCooldownTicks = 20;
        public int runegraftSlots = 2;
        public float wizardRunegraftChance = 0.1f;
        /** Loot table id to the chance of one greater runegraft; 0 disables. */
        public Map<String, Float> bossGreaterRunegraftChances = new TreeMap<>(Map.of(
                "minecraft:entities/wither", 0.5f,
                "minecraft:entities/ender_dragon", 1.0f,
                "minecraft:entities/elder_guardian", 0.25f,
                "minecraft:entities/warden", 0.5f));
    }

    public static class Tattoos {
        public float dungeonLootChance = 0.25f;
        public float endCityLootChance = 0.35f;
        public float wizardDropChance = 0.1f;
        /** Packed ARGB; the alpha byte matters, as the glow is drawn translucent. */
        public int glowColour = 0xC0A070FF;
        public int capacityBase = 0;
        public int capacityPerRune = 1;
        public boolean loseOnDeath = false;
        public double spellPowerPerUse = 0.1;
        public double spellPowerMax = 0.3;
        public double borrowedPowerPerUse = 5.0;
        public double borrowedPowerMax = 25.0;
        public double attunementPerUse = 10.0;
        public double attunementMax = 50.0;
        public double inspirationPerUse = 0.1;
        public double inspirationMax = 0.5;
        public double wardsPerUse = 0.05;
        public double wardsMax = 0.25;
    }

    public static class Progression {
        /** Rune path to the advancement that teaches it. */
        public Map<String, String> runeAdvancements = new TreeMap<>(Map.of(
                "ignite", "minecraft:nether/obtain_blaze_rod",
                "extract", "minecraft:story/mine_diamond",
                "destabilize", "minecraft:story/enchant_item",
                "liquefy", "minecraft:story/lava_bucket",
                "condense", "minecraft:story/form_obsidian",
                "mobilize", "minecraft:story/enter_the_nether",
                "project", "minecraft:adventure/shoot_arrow"));
        public boolean unlockRunesFromAdvancements = true;
        public boolean unlockRunesFromStaves = true;
        public boolean announceDiscoveries = true;
    }

    public static class Casting {
        public double targetRange = 48.0;
        public double targetValidationTolerance = 2.0;
        public double spiralZoomDepthAtReferencePool = 4.0;
    }

    public static class GroundEffects {
        public boolean enabled = true;
        public boolean announceSynergies = true;
        public double wetDestabilizeMultiplier = 1.5;
        public double frozenSlamMultiplier = 1.5;
        public double burningFanMultiplier = 1.25;
        public int burningPulseTicks = 10;
        public int destabilizedPulseTicks = 20;
        /** 0 or less never puts fires out. */
        public int wetExtinguishPulseTicks = 10;
        public int burningFireTicks = 60;
        public double destabilizedDamage = 2.0;
        public int destabilizedJitterTicks = 20;
        public double maxRadius = 8.0;
        public int maxCells = 512;
        public int groundDurationTicks = 200;
    }

    public static class Scaling {
        // Worked example: start 32 and floor 0.25.
        public double annihilatorFalloffMinShare = 0.25;
        public double annihilatorFalloffStartBlocks = 32.0;
        public boolean spellExplosionsBreakBlocks = false;
    }

    public static class Dripstone {
        public int impalePinTicks = 60;
    }

    public static class Wizard {
        public double maxMana = 100.0;
        public double manaRegenPerSecond = 4.0;
        public double favouredSchoolChance = 0.75;
        public double favouredCommitmentFraction = 0.4;
        public double offSchoolCommitmentFraction = 0.25;
        public double castAboveCommitmentFraction = 0.5;
        public double novaRange = 4.0;
        public double blastRange = 12.0;
        public double retreatWithin = 5.0;
        public double retreatSpeedMultiplier = 1.1;
        public double engageWithin = 20.0;
        /** Below this distance no spell is released; kept under novaRange so novas happen. */
        public double minimumCastRange = 2.0;
        public int windUpTicks = 30;
        public int strafeFlipTicks = 40;
        public int recoveryTicks = 40;
        public boolean kiteWhileCasting = true;
        public boolean naturalSpawns = true;
        public boolean spawnInNether = false;
        public int spawnWeight = 5;
        public double spawnPlayerRadius = 24.0;
        public int spawnRequiresRunes = 3;
    }

    /** The current config, loaded from disk on first use. */
    public static MoManaConfig get() {
        // The volatile field is read once into a local, so the fast path sees one consistent
        // value.
        MoManaConfig config = current;
        if (config == null) {
            synchronized (MoManaConfig.class) {
                // Checked again under the lock, because another thread may have loaded the config
                // while this one waited.
                if (current == null) {
                    load();
                }
                config = current;
            }
        }
        return config;
    }

    /** Re-reads the file, writing the defaults when it is missing. A broken file leaves defaults in use. */
    public static synchronized void load() {
        Path file = path();
        MoManaConfig loaded;
        // A broken file is never rewritten, so a hand edit survives for the user to correct.
        if (Files.exists(file)) {
            try {
                loaded = parse(Files.readString(file));
            } catch (IOException | RuntimeException e) {
                MoMana.LOGGER.error("Could not read {}; using the defaults: {}", file, e.toString());
                loaded = new MoManaConfig();
            }
        } else {
            loaded = new MoManaConfig();
            // A failed write is only logged; the defaults stay in use.
            write(loaded);
        }
        // Assigned before the invalidation, so robes resolved afterwards read the new config.
        current = loaded;
        // The robes are resolved from the config, so a reload resolves them again.
        WizardRobes.invalidate();
    }

    /** Puts every value back to its default and writes the file. */
    public static synchronized void resetToDefaults() {
        // Overwrites any existing file, including hand edits.
        current = new MoManaConfig();
        write(current);
        WizardRobes.invalidate();
    }

    public static String toJson() {
        // Going through get() loads from disk if nothing is loaded yet.
        return GSON.toJson(get());
    }

    /** Takes over a config sent as JSON (the client side of the config sync). */
    public static synchronized void applyJson(String json) {
        // The synced config is never written to disk, so the client's own mo_mana.json is left
        // untouched. A malformed sync keeps whatever was current.
        try {
            current = parse(json);
        } catch (RuntimeException e) {
            MoMana.LOGGER.error("Ignoring a malformed config sync: {}", e.toString());
        }
    }

    public static Path path() {
        return Platform.getConfigFolder().resolve(FILE_NAME);
    }

    private static MoManaConfig parse(String json) {
        MoManaConfig config = GSON.fromJson(json, MoManaConfig.class);
        // A file holding only whitespace or the literal null parses to null and falls back to
        // defaults.
        return config == null ? new MoManaConfig() : config;
    }

    private static void write(MoManaConfig config) {
        Path file = path();
        try {
            // Lets the first write succeed when the config folder does not exist yet.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            MoMana.LOGGER.error("Could not write {}: {}", file, e.toString());
        }
    }
}
