// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ClipContext (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
    boolean stopsAt(BlockState state) { return state.blocksMotion(); }

    public enum Block { COLLIDER }

    public enum Fluid { NONE }
}
