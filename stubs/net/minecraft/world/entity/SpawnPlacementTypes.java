// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.SpawnPlacementTypes (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    /**
     * Ignores the type; the game asks the block below whether it is a valid spawn for the type.
     */
    SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos.below()).blocksMotion()
            && !level.getBlockState(pos).blocksMotion() && !level.getBlockState(pos).liquid()
            && !level.getBlockState(pos.above()).blocksMotion() && !level.getBlockState(pos.above()).liquid();
}
