package dev.solbevan.mo_mana.manipulation;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.spell.SpellMagnitude;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * The seven manipulations, one per school. Every school bills its committed mana as is
 * (multiplier 1).
 */
public final class ManaManipulations {

    public static final ManaManipulation IGNITE = new School("ignite", 1.0, () -> ParticleTypes.FLAME);
    public static final ManaManipulation EXTRACT = new School("extract", 1.0, () -> ParticleTypes.SCULK_SOUL);
    public static final ManaManipulation DESTABILIZE = new School("destabilize", 1.0, () -> ParticleTypes.ELECTRIC_SPARK);
    public static final ManaManipulation LIQUEFY = new School("liquefy", 1.0, () -> ParticleTypes.SPLASH);
    public static final ManaManipulation CONDENSE = new School("condense", 1.0, () -> ParticleTypes.SNOWFLAKE);
    public static final ManaManipulation MOBILIZE = new School("mobilize", 1.0, () -> ParticleTypes.CLOUD);
    public static final ManaManipulation PROJECT = new School("project", 1.0, () -> ParticleTypes.END_ROD);

    /** In school order (SpellSchool's order). */
    public static final List<ManaManipulation> ALL =
            List.of(IGNITE, EXTRACT, DESTABILIZE, LIQUEFY, CONDENSE, MOBILIZE, PROJECT);

    private ManaManipulations() {
    }

    /**
     * A school's manipulation. The particle is a supplier so the particle registry is read only
     * when a trail is drawn.
     */
    private record School(String path, double manaCostMultiplier, Supplier<ParticleOptions> trail)
            implements ManaManipulation {

        private static final String EFFECTS = "spell resolution (job 19): not written yet";

        @Override
        public ResourceLocation id() {
            return MoMana.id(path);
        }

        @Override
        public Component verb() {
            return Component.translatable("manipulation.mo_mana." + path + ".verb");
        }

        @Override
        public ParticleOptions trailParticle() {
            return trail.get();
        }

        @Override
        public void affectEntity(SpellContext context, Entity target, double power, double share) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public void afflict(ServerLevel world, Entity source, Entity target, SpellMagnitude magnitude, double share) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public void affectWorld(SpellContext context, Vec3 at, double radius, double power) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public void affectProjectileImpact(SpellContext context, SpellProjectileEntity projectile, Vec3 at,
                                           double radius, double power) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public void spawnImpact(SpellContext context, Vec3 at, double radius, double power) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public void spawnTrail(ServerLevel world, Vec3 at, double power) {
            throw new UnsupportedOperationException(EFFECTS);
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
