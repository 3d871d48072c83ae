// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.providers.number.ConstantValue (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }
}
