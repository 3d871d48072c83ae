// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.biome.Biome (plain; only what mo' mana and the host call).
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings;
    private final float temperature;

    public Biome(MobSpawnSettings mobSettings, float temperature) {
        this.mobSettings = mobSettings;
        this.temperature = temperature;
    }

    public MobSpawnSettings getMobSettings() { return mobSettings; }
    public float getBaseTemperature() { return temperature; }
}
