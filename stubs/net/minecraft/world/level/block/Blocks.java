// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks (plain; only what mo' mana and the host call).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air", false, false);
    public static final Block STONE = register("stone", true, false);
    public static final Block GRASS_BLOCK = register("grass_block", true, false);
    public static final Block FIRE = register("fire", false, false);
    public static final Block WATER = register("water", false, true);

    private Blocks() {}

    /**
     * Each block here carries only a collision flag and a liquid flag, unlike Minecraft's block
     * properties.
     */
    private static Block register(String id, boolean solid, boolean liquid) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(solid, liquid));
    }
}
