// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.ProjectileUtil (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 from = projectile.position();
        Vec3 to = from.add(motion);
        HitResult blockHit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (blockHit.getType() != HitResult.Type.MISS) to = blockHit.getLocation();
        EntityHitResult entityHit = getEntityHitResult(level, projectile, from, to,
                projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter, 0.3F);
        return entityHit != null ? entityHit : blockHit;
    }

    public static @Nullable EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity e : level.getEntities(projectile, box, filter)) {
            AABB grown = e.getBoundingBox().inflate(margin);
            Optional<Vec3> hit = grown.contains(from) ? Optional.of(from) : grown.clip(from, to);
            if (hit.isPresent()) {
                double dist = from.distanceToSqr(hit.get());
                if (dist < best) {
                    best = dist;
                    result = new EntityHitResult(e, hit.get());
                }
            }
        }
        return result;
    }

    public static @Nullable EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
            double maxDistanceSqr) {
        double best = maxDistanceSqr;
        EntityHitResult result = null;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            if (e.isPassengerOfSameVehicle(shooter)) continue;
            AABB grown = e.getBoundingBox().inflate(e.getPickRadius());
            if (grown.contains(from)) {
                if (best >= 0.0) {
                    best = 0.0;
                    result = new EntityHitResult(e, from);
                }
                continue;
            }
            Optional<Vec3> hit = grown.clip(from, to);
            if (hit.isPresent()) {
                double dist = from.distanceToSqr(hit.get());
                if (dist < best || best == 0.0 && result == null) {
                    best = dist;
                    result = new EntityHitResult(e, hit.get());
                }
            }
        }
        return result;
    }
}
