// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biome (plain; only what mo' mana and the host call).
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings;

    public Biome(MobSpawnSettings mobSettings) { this.mobSettings = mobSettings; }

    public MobSpawnSettings getMobSettings() { return mobSettings; }
}
