// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes (plain; only what mo' mana and the host call).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = simple("crit");
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType SNOWFLAKE = simple("snowflake");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType SPLASH = simple("splash");
    public static final SimpleParticleType BUBBLE = simple("bubble");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType ENCHANT = simple("enchant");
    public static final SimpleParticleType WITCH = simple("witch");
    public static final SimpleParticleType PORTAL = simple("portal");
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType SOUL_FIRE_FLAME = simple("soul_fire_flame");
    public static final SimpleParticleType ITEM_SNOWBALL = simple("item_snowball");
    public static final SimpleParticleType DRIPPING_WATER = simple("dripping_water");
    public static final SimpleParticleType SCULK_SOUL = simple("sculk_soul");
    public static final SimpleParticleType REVERSE_PORTAL = simple("reverse_portal");
    public static final ParticleType<DustParticleOptions> DUST =
            Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace("dust"), new ParticleType<>(false));

    private ParticleTypes() {}

    private static SimpleParticleType simple(String path) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(path), new SimpleParticleType(false));
    }
}
