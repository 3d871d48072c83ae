// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.SimpleParticleType (plain; only what mo' mana and the host call).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType getType() { return this; }
}
