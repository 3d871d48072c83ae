// Stand-in for Minecraft 1.21.1's net.minecraft.world.DifficultyInstance (plain; only what mo' mana and the host call).
package net.minecraft.world;

public class DifficultyInstance {
    private final int difficulty;

    public DifficultyInstance(int difficulty) { this.difficulty = difficulty; }

    public float getEffectiveDifficulty() { return difficulty; }
    public boolean isHard() { return difficulty >= 3; }
    public boolean isPeaceful() { return difficulty <= 0; }
}
