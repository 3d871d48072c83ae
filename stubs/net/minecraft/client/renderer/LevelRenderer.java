// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LevelRenderer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {}

    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) {
        int sky = level instanceof Level l ? l.getMaxLocalRawBrightness(pos) : level.getBlockState(pos).isAir() ? 15 : 0;
        return sky << 20;
    }
}
