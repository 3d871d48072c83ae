package dev.solbevan.mo_mana.casting;

import dev.solbevan.mo_mana.spell.SpellMagnitude;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Everything a spell effect needs when it runs. */
public record SpellContext(ServerLevel world, LivingEntity caster, SpellComposition composition, Vec3 origin,
                           Vec3 direction, Vec3 targetPosition, @Nullable Entity targetEntity, double manaBefore,
                           double manaAfter, SpellMagnitude magnitude, long gameTime) {

    /** The magnitude's force part: speed and push. */
    public double force() {
        return magnitude.force();
    }

    /** The magnitude's area part: reach. */
    public double area() {
        return magnitude.area();
    }

    /** The caster's debt after the charge; 0 when the pool stayed positive. */
    public double manaDebt() {
        // A negative manaAfter is debt. For example, -12 gives 12, and 5 gives 0.
        return Math.max(0.0, -manaAfter);
    }

    @Nullable
    public ServerPlayer casterPlayer() {
        // Null for casters that are not players, so effects meant only for players must check it.
        return caster instanceof ServerPlayer player ? player : null;
    }
}
