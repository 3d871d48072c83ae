/*
 * Runs once per server-level tick over the level's ground fields and, on ticks that fall on a
 * configured pulse, applies each field's effect. Burning and destabilized fields hit living
 * entities that stand on matching ground and that the field may harm, while wet fields remove fire
 * blocks from their cells. A cell is live only between its arrival and expiry ages, and this gates
 * both quenching and the flame and spark particles.
 */
package dev.solbevan.mo_mana.ground;

import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.effect.ManaAfflictions;
import dev.solbevan.mo_mana.manipulation.ManaManipulations;
import dev.solbevan.mo_mana.spell.ModDamageTypes;
import dev.solbevan.mo_mana.spell.SpellEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Periodic pulses for ground fields: burning fields ignite living entities standing on them,
 * destabilised fields damage them, and wet fields put out fire blocks.
 */
public final class GroundTicker {
    private GroundTicker() {
    }

    public static void tick(ServerLevel world) {
        List<GroundField> fields = GroundEffects.fields(world);
        if (fields.isEmpty()) return;

        MoManaConfig.GroundEffects config = MoManaConfig.get().groundEffects;
        long now = world.getGameTime();
        // A pulse fires when the game time is a multiple of its period, so a period of 20 fires at
        // ticks 0, 20 and 40. Math.max(1, ...) turns a zero or negative period into one that fires
        // every tick instead of dividing by zero.
        boolean burnNow = now % Math.max(1, config.burningPulseTicks) == 0;
        boolean zapNow = now % Math.max(1, config.destabilizedPulseTicks) == 0;
        // Quenching differs: a period of zero or less switches it off entirely.
        boolean quenchNow = config.wetExtinguishPulseTicks > 0 && now % config.wetExtinguishPulseTicks == 0;
        // Off-pulse ticks return here, before the list is copied.
        if (!burnNow && !zapNow && !quenchNow) return;

        List<GroundField> snapshot;
        // The copy is taken while holding the list's monitor, and the loop then works on the copy
        // without holding that lock.
        synchronized (fields) {
            snapshot = List.copyOf(fields);
        }
        for (GroundField field : snapshot) {
            if (field.isExpired(now)) continue;
            // Each field has a single type, so at most one branch runs for it per tick.
            if (burnNow && field.type() == GroundEffectType.BURNING) {
                burn(world, field, config, now);
            } else if (zapNow && field.type() == GroundEffectType.DESTABILIZED) {
                discharge(world, field, config, now);
            } else if (quenchNow && field.type() == GroundEffectType.WET) {
                quench(world, field, now);
            }
        }
    }

    private static void burn(ServerLevel world, GroundField field, MoManaConfig.GroundEffects config, long now) {
        for (Entity entity : standingOn(world, field, GroundEffectType.BURNING)) {
            if (entity.fireImmune() || entity.isInWaterOrRain()) continue;
            // Keeps the longer of the current and the configured fire time, so a pulse never
            // shortens a burn that is already running.
            entity.igniteForTicks(Math.max(entity.getRemainingFireTicks(), config.burningFireTicks));
            ManaAfflictions.apply(entity, ManaManipulations.IGNITE.id(), config.burningFireTicks, 0);
        }
        flames(world, field, now);
    }

    private static void discharge(ServerLevel world, GroundField field, MoManaConfig.GroundEffects config, long now) {
        for (Entity entity : standingOn(world, field, GroundEffectType.DESTABILIZED)) {
            SpellEffects.damage(entity, ModDamageTypes.source(world, ModDamageTypes.DESTABILIZE, null), config.destabilizedDamage);
            ManaAfflictions.apply(entity, ManaManipulations.DESTABILIZE.id(), config.destabilizedJitterTicks, 0);
        }
        sparks(world, field, now);
    }

    private static List<Entity> standingOn(ServerLevel world, GroundField field, GroundEffectType type) {
        Vec3 centre = field.center();
        double reach = field.radius();
        // The box covers the field radius horizontally and runs from two blocks below the centre
        // to three above it. It is only a coarse pre-filter; the ground check below decides which
        // entities count.
        AABB box = new AABB(centre.x - reach, centre.y - 2, centre.z - reach, centre.x + reach, centre.y + 3, centre.z + reach);
        List<Entity> found = new ArrayList<>();
        for (Entity entity : world.getEntities(null, box, e -> e instanceof LivingEntity)) {
            // Skips entities inside the box whose own ground is a different effect type or none at
            // all.
            if (GroundEffects.under(entity) != type) continue;
            if (!field.canHarm(world.getGameTime(), entity.position(), entity.getUUID())) continue;
            found.add(entity);
        }
        return found;
    }

    private static void quench(ServerLevel world, GroundField field, long now) {
        for (SurfaceFlood.Cell cell : field.cells()) {
            // Age is the number of ticks since the field started, and a cell is live for ages in
            // [arrivalTick, expiryTick). With arrival 5 and expiry 40, ages 5 through 39 qualify.
            int age = (int) (now - field.startTick());
            if (age < field.arrivalTick(cell) || age >= field.expiryTick(cell)) continue;
            int x = field.origin().getX() + cell.dx();
            int z = field.origin().getZ() + cell.dz();
            int y = Mth.floor(field.origin().getY() + cell.surfaceYOffset());
            // Checks the surface block and the block above it.
            for (int dy = 0; dy <= 1; dy++) {
                BlockPos pos = new BlockPos(x, y + dy, z);
                if (!world.getBlockState(pos).is(BlockTags.FIRE)) continue;
                world.removeBlock(pos, false);
                world.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.6f, 2.2f);
                world.sendParticles(ParticleTypes.LARGE_SMOKE, pos.getX() + 0.5, pos.getY() + 0.3, pos.getZ() + 0.5, 4, 0.2, 0.1, 0.2, 0.0);
            }
        }
    }

    private static void flames(ServerLevel world, GroundField field, long now) {
        // Caps particle attempts at 24 per pulse and at the cell count. Cells are drawn at random
        // with replacement, and any draw that lands on a non-live cell shows nothing, so a mostly
        // expired field gives off fewer flames.
        int count = Math.min(24, field.cells().size());
        for (int i = 0; i < count; i++) {
            SurfaceFlood.Cell cell = live(world, field, now);
            if (cell == null) continue;
            double x = field.origin().getX() + cell.dx() + world.random.nextDouble();
            double z = field.origin().getZ() + cell.dz() + world.random.nextDouble();
            double y = field.origin().getY() + cell.surfaceYOffset() + 0.1;
            world.sendParticles(ParticleTypes.FLAME, x, y, z, 1, 0.1, 0.02, 0.1, 0.01);
            if (world.random.nextInt(4) == 0) world.sendParticles(ParticleTypes.SMOKE, x, y + 0.2, z, 1, 0.1, 0.05, 0.1, 0.01);
        }
    }

    private static void sparks(ServerLevel world, GroundField field, long now) {
        int count = Math.min(16, field.cells().size());
        for (int i = 0; i < count; i++) {
            SurfaceFlood.Cell cell = live(world, field, now);
            if (cell == null) continue;
            world.sendParticles(ParticleTypes.ELECTRIC_SPARK, field.origin().getX() + cell.dx() + world.random.nextDouble(),
                    field.origin().getY() + cell.surfaceYOffset() + 0.15, field.origin().getZ() + cell.dz() + world.random.nextDouble(), 1, 0.1, 0.05, 0.1, 0.02);
        }
    }

    /** A random cell of the field, or null if that cell has not arrived yet or has already expired. */
    private static SurfaceFlood.Cell live(ServerLevel world, GroundField field, long now) {
        // Only called from loops bounded by the cell count, so an empty cell list never reaches
        // nextInt(0).
        SurfaceFlood.Cell cell = field.cells().get(world.random.nextInt(field.cells().size()));
        int age = (int) (now - field.startTick());
        return age >= field.arrivalTick(cell) && age < field.expiryTick(cell) ? cell : null;
    }
}
