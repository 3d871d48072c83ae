// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleType (plain; only what mo' mana and the host call).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
