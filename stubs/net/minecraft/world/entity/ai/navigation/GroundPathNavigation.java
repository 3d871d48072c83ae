// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.navigation.GroundPathNavigation (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override protected boolean reached(Vec3 destination) {
        double dx = destination.x - mob.getX(), dz = destination.z - mob.getZ();
        double reach = Math.max(0.5, mob.getBbWidth() * 0.5 + (targetEntity != null ? targetEntity.getBbWidth() * 0.5 + 0.5 : 0.0));
        return dx * dx + dz * dz <= reach * reach && Math.abs(destination.y - mob.getY()) < 1.5;
    }
}
