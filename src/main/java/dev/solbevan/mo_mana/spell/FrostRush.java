/*
 * Drives a horizontal dash for the caster along a frost path traced in the facing direction. cast
 * traces and spawns the path, plays the cast sound, records one Rush per caster in the per-level
 * ACTIVE map and gives the first push. tick must then run for that level every game tick: it
 * re-pushes each dash until its travel time ends and drops finished or invalid ones. clear
 * discards every dash in a level at once.
 */
package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.ground.FrostPath;
import dev.solbevan.mo_mana.ground.GroundEffectSpawner;
import dev.solbevan.mo_mana.sound.SpellSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Frost rush. Places a {@link FrostPath} along the facing direction and impels the caster
 * along it at a constant speed.
 */
public final class FrostRush {

	/** An active dash along a traced {@link FrostPath}. */
	private record Rush(LivingEntity caster, Vec3 heading, FrostPath.Path path, long startTick) {
	}

	/**
	 * Weak keys let a level that is no longer referenced elsewhere drop out of this map.
	 */
	private static final Map<ServerLevel, List<Rush>> ACTIVE = new WeakHashMap<>();

	private FrostRush() {
	}

	public static boolean cast(final SpellContext context) {
		MoManaConfig.GroundEffects cfg = MoManaConfig.get().groundEffects;
		// Returns true even when nothing happens, whether ground effects are off or the caster is
		// riding.
		if (!cfg.enabled || context.caster().isPassenger()) {
			return true;
		}
		// Pitch is dropped; looking straight up or down leaves almost nothing, so the body yaw
		// supplies the heading.
		Vec3 heading = new Vec3(context.direction().x, 0, context.direction().z);
		if (heading.lengthSqr() < 1e-6) {
			heading = Vec3.directionFromRotation(0, context.caster().getYRot());
		}
		heading = heading.normalize();
		double speed = Math.min(2.5, SpellScaling.projectileSpeed(context.force()) * 0.85);
		double length = Math.min(cfg.maxRadius, SpellScaling.radius(context.area(), 2.4));
		FrostPath.Path path = FrostPath.trace(context.world(), context.caster().position(), heading,
				length, 1.0, speed, Math.min(cfg.maxCells, 96 * 8));
		GroundEffectSpawner.frostPath(context.world(), path, cfg.groundDurationTicks, context.caster());
		SpellSounds.cast(context.world(), context.caster().position(),
				context.composition().manipulation(), context.composition().tier());
		// Under half a block of path, the frost is still laid but no dash starts.
		if (path.length() < 0.5) {
			return true;
		}
		List<Rush> rushes = ACTIVE.computeIfAbsent(context.world(), key -> new ArrayList<>());
		// A recast replaces the caster's running dash instead of stacking a second one.
		rushes.removeIf(rush -> rush.caster() == context.caster());
		Rush rush = new Rush(context.caster(), heading, path, context.world().getGameTime());
		rushes.add(rush);
		// The push never exceeds the path length, e.g. length 1.2 at speed 2.0 moves 1.2.
		propel(rush, Math.min(path.speed(), path.length()));
		return true;
	}

	public static void tick(final ServerLevel world) {
		List<Rush> rushes = ACTIVE.get(world);
		if (rushes == null) {
			return;
		}
		rushes.removeIf(rush -> {
			LivingEntity caster = rush.caster();
			if (caster.isRemoved() || !caster.isAlive() || caster.isSpectator() || caster.level() != world) {
				return true;
			}
			long elapsed = world.getGameTime() - rush.startTick();
			// E.g. length 10, speed 2, elapsed 3 leaves 4, which caps this tick's push.
			double remaining = rush.path().length() - elapsed * rush.path().speed();
			if (elapsed >= rush.path().travelTicks() || caster.horizontalCollision || caster.isPassenger()) {
				propel(rush, 0); // stop the dash; the path stays in place
				return true;
			}
			propel(rush, Math.min(rush.path().speed(), remaining));
			return false;
		});
		if (rushes.isEmpty()) {
			ACTIVE.remove(world);
		}
	}

	/**
	 * Sets horizontal speed directly and pushes it to the client; gravity stays with the caster.
	 */
	private static void propel(final Rush rush, final double speed) {
		LivingEntity caster = rush.caster();
		// Only horizontal motion is overwritten, so jumps and falls carry on.
		caster.setDeltaMovement(rush.heading().x * speed, caster.getDeltaMovement().y, rush.heading().z * speed);
		// Flags the new motion for syncing; players also get an explicit motion packet.
		caster.hurtMarked = true;
		if (caster instanceof ServerPlayer player) {
			player.connection.sendPacket(new ClientboundSetEntityMotionPacket(player));
		}
	}

	public static void clear(final ServerLevel world) {
		ACTIVE.remove(world);
	}
}
