// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { super(mob, speedModifier); }

    @Override protected @Nullable Vec3 getPosition() {
        Vec3 pos = super.getPosition();
        return pos == null || mob.level().getBlockState(BlockPos.containing(pos.x, pos.y, pos.z)).liquid() ? null : pos;
    }
}
