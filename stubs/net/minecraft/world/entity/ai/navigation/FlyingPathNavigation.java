// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override protected boolean reached(Vec3 destination) {
        double reach = reach();
        Vec3 aim = targetEntity != null ? destination.add(0.0, targetEntity.getBbHeight() * 0.5, 0.0) : destination;
        return mob.position().distanceToSqr(aim) <= reach * reach;
    }
}
