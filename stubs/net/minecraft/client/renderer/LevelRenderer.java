// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.LevelRenderer (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import net.minecraft.core.*;
import net.minecraft.world.level.*;

public final class LevelRenderer {
    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) { return 0xF000F0; }
}
