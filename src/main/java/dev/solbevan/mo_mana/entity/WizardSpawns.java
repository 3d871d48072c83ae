package dev.solbevan.mo_mana.entity;

import dev.architectury.registry.level.biome.BiomeModifications;
import dev.architectury.registry.level.entity.SpawnPlacementsRegistry;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.rune.RuneKnowledge;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * When, and only when, wizards are found in the world.
 *
 * <p>Natural spawns must satisfy all of:
 * <ul>
 *   <li>the <b>biome</b> — one whose monster list includes witches, or the
 *       nether when that is enabled;</li>
 *   <li>the ordinary <b>monster spawn rules</b>;</li>
 *   <li>the <b>player</b> — a player within
 *       {@link MoManaConfig.Wizard#spawnPlayerRadius} in the same level who
 *       knows or has bound enough distinct runes (see {@link #qualifies}).</li>
 * </ul>
 */
public final class WizardSpawns {

    private WizardSpawns() {}

    public static void register() {
        SpawnPlacementsRegistry.register(
                ModEntities.WIZARD,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                WizardSpawns::canSpawn);

        BiomeModifications.addProperties(
                WizardSpawns::wizardsBelongIn,
                (context, properties) -> properties.getSpawnProperties().addSpawn(
                        MobCategory.MONSTER,
                        new MobSpawnSettings.SpawnerData(
                                ModEntities.WIZARD.get(),
                                Math.max(1, MoManaConfig.get().wizard.spawnWeight),
                                1, 1)));
    }

    // ---- biomes ------------------------------------------------------------

    private static boolean wizardsBelongIn(BiomeModifications.BiomeContext context) {
        MoManaConfig.Wizard cfg = MoManaConfig.get().wizard;
        if (!cfg.naturalSpawns) {
            return false;
        }
        // Every overworld biome gets the entry, and canSpawn narrows it to biomes that list
        // witches.
        return context.hasTag(BiomeTags.IS_OVERWORLD)
                || (cfg.spawnInNether && context.hasTag(BiomeTags.IS_NETHER));
    }

    // ---- placement ---------------------------------------------------------

    /**
     * Whether this biome's monster spawn list includes witches.
     */
    private static boolean spawnsWitches(net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome) {
        // Checks the biome's own spawn list as loaded, which includes entries other mods have
        // added.
        for (MobSpawnSettings.SpawnerData entry : biome.value().getMobSettings().getMobs(MobCategory.MONSTER).unwrap()) {
            if (entry.type == EntityType.WITCH) {
                return true;
            }
        }
        return false;
    }

    private static boolean canSpawn(
            EntityType<WizardEntity> type,
            ServerLevelAccessor world,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random
    ) {
        // Only natural and chunk-generation spawns are restricted; every other
        // spawn reason is always allowed.
        if (reason != MobSpawnType.NATURAL && reason != MobSpawnType.CHUNK_GENERATION) {
            return true;
        }
        MoManaConfig.Wizard cfg = MoManaConfig.get().wizard;
        if (!cfg.naturalSpawns) {
            return false;
        }

        // Outside the nether, wizards only spawn in biomes that also spawn witches.
        net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome = world.getBiome(pos);
        // Nether biomes count only when the nether is enabled; otherwise they must also list
        // witches, like any biome.
        boolean nether = cfg.spawnInNether && biome.is(BiomeTags.IS_NETHER);
        if (!nether && !spawnsWitches(biome)) {
            return false;
        }

        // The cheaper monster rules run first; the player scan runs only when they pass.
        return Monster.checkMonsterSpawnRules(type, world, reason, pos, random)
                && hasQualifyingPlayerNear(world, pos, cfg);
    }

    private static boolean hasQualifyingPlayerNear(
            ServerLevelAccessor world, BlockPos pos, MoManaConfig.Wizard cfg) {
        // Compared squared to skip a square root per player; a radius of 24 gives 576.
        double radiusSquared = cfg.spawnPlayerRadius * cfg.spawnPlayerRadius;
        for (ServerPlayer player : world.getLevel().players()) {
            // Spectators and dead players never make a wizard spawn.
            if (player.isSpectator() || !player.isAlive()) {
                continue;
            }
            if (player.distanceToSqr(
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > radiusSquared) {
                continue;
            }
            if (qualifies(player, cfg)) {
                return true;
            }
        }
        return false;
    }

    // ---- the gate ----------------------------------------------------------

    /**
     * Has this player proved an interest in magic?
     * <p>
     * {@link RuneKnowledge#knownIds()} and {@link RuneKnowledge#boundIds()} are
     * counted together: knowing a rune and binding a different one both count,
     * and neither alone is required. Always true when
     * {@code spawnRequiresRunes} is zero or less.
     */
    public static boolean qualifies(ServerPlayer player, MoManaConfig.Wizard cfg) {
        // A requirement of zero or less turns the player gate off entirely.
        if (cfg.spawnRequiresRunes <= 0) {
            return true;
        }
        RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
        // Distinct by rune: holding the *same* rune both learned and bound is
        // one piece of evidence, not two.
        java.util.Set<ResourceLocation> distinct = new java.util.HashSet<>(knowledge.knownIds());
        distinct.addAll(knowledge.boundIds());
        // With 2 known runes and 2 bound runes, one of which is shared, there are 3 distinct
        // runes; a requirement of 3 passes.
        return distinct.size() >= cfg.spawnRequiresRunes;
    }

    /** The same predicate with the config read for you. */
    public static boolean qualifies(ServerPlayer player) {
        return qualifies(player, MoManaConfig.get().wizard);
    }
}
