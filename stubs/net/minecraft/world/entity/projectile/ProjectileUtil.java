// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.ProjectileUtil (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.position(), motion = projectile.getDeltaMovement(), to = from.add(motion);
        HitResult block = projectile.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (block.getType() != HitResult.Type.MISS) to = block.getLocation();
        EntityHitResult entity = hit(projectile, from, to, projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter, 0.3, Double.MAX_VALUE);
        return entity != null ? entity : block;
    }

    public static @Nullable EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
            double maxDistanceSqr) {
        // The real method grows each candidate's box by its pick radius; here the margin is zero,
        // so only the bare box is hit.
        return hit(shooter, from, to, box, filter, 0.0, maxDistanceSqr);
    }

    private static @Nullable EntityHitResult hit(Entity source, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double margin,
            double best) {
        EntityHitResult result = null;
        for (Entity e : source.level().getEntities(source, box, filter)) {
            AABB grown = e.getBoundingBox().inflate(margin);
            Optional<Vec3> hit = grown.contains(from) ? Optional.of(from) : grown.clip(from, to);
            if (hit.isPresent() && !e.isPassengerOfSameVehicle(source) && from.distanceToSqr(hit.get()) < best) {
                best = from.distanceToSqr(hit.get());
                result = new EntityHitResult(e, hit.get());
            }
        }
        return result;
    }
}
