// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes (plain; only what mo' mana and the host call).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = simple("crit"), ELECTRIC_SPARK = simple("electric_spark"), SNOWFLAKE = simple("snowflake"),
            FLAME = simple("flame"), LARGE_SMOKE = simple("large_smoke"), SMOKE = simple("smoke"), SPLASH = simple("splash"),
            END_ROD = simple("end_rod"), CLOUD = simple("cloud"), SCULK_SOUL = simple("sculk_soul");

    private static SimpleParticleType simple(String path) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(path), new SimpleParticleType());
    }
}
