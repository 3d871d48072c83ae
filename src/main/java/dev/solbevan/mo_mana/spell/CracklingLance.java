package dev.solbevan.mo_mana.spell;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.phys.Vec3;

/**
 * Math for the crackling lance. The bolt is a straight strike from the caster to the target,
 * struck with branches at random angles, random lengths, randomly along its length, forking minor
 * branches from its branches.
 *
 * <p><b>Angles are never absolute.</b> Every branch is derived from the main bolt axis and nested branches
 * from their parent, so the whole tree leans as one whichever way the player points and the
 * jagged shape survives every turn.
 */
public final class CracklingLance {

	/** Cone of the core bolt. The flash only ever lies inside it. */
	public static final double CORE_CONE_DEGREES = 15.0;

	/** Cone of the branch region. The wider splash lies inside it. */
	public static final double BRANCH_CONE_DEGREES = 60.0;

	/** Power carried by a point hugging a branch. */
	public static final double BRANCH_SHARE = 0.55;

	/** Power on minor forks, the thin drifting tips. */
	public static final double FORK_SHARE = 0.3;

	/** Minimum radius of the charged core, so the core keeps some width right at the caster. */
	private static final double CORE_FLOOR_RADIUS = 0.9;

	private static final double MIN_BRANCH_RADIUS = 0.9;
	private static final double MAX_BRANCH_RADIUS = 2.4;

	/** Chance a branch throws a minor fork at all. */
	private static final double FORK_CHANCE = 0.45;
	private static final double FORK_LEAN_DEGREES = 38.0;

	private CracklingLance() {
	}


	/**
	 * One strike branch. {@code start} is where it leaves its parent; {@code direction} is tilted
	 * from the parent's direction. {@code generation} is 1 for branches off the main bolt and 2 for forks.
	 */
	public record Branch(Vec3 start, Vec3 direction, double length, double radius, int generation) {

		public Vec3 end() {
			return start.add(direction.scale(length));
		}
	}


	public static int branchCount(final double power, final Random random) {
		// Base count grows with the square root of power and is clamped to 3..7; power 16 gives
		// round(3 + 4 * 0.9) = 7. The random extra makes the total 3..8.
		int base = (int) Math.max(3, Math.min(7, Math.round(3 + Math.sqrt(Math.max(0.0, power)) * 0.9)));
		return base + random.nextInt(2);
	}


	public static List<Branch> branches(final Vec3 axis, final double length, final long seed, final double power) {
		List<Branch> branches = new ArrayList<>();
		// Bolts of half a block or less get no branches at all.
		if (length <= 0.5) {
			return branches;
		}
		Vec3 line = normalise(axis);
		// Seeded so the same seed, length and power always rebuild the same tree, letting shape be
		// recomputed instead of stored.
		Random random = new Random(seed);
		int count = branchCount(power, random);
		double cap = Math.toRadians(BRANCH_CONE_DEGREES / 2.0);
		for (int i = 0; i < count; i++) {
			// Branches start between 18% and 90% of the bolt length, never right at the caster or
			// the target.
			double along = length * (0.18 + random.nextDouble() * 0.72);
			Vec3 start = line.scale(along);
			// Tilt is 30% to 98% of the half cone, so a branch never runs along the bolt nor past
			// the 30 degree cone edge.
			double lean = cap * (0.3 + random.nextDouble() * 0.68);
			Vec3 direction = lean(line, lean, random.nextDouble() * Math.PI * 2.0);
			// Branches starting earlier reach further: on a 10 block bolt, a branch at 2 blocks
			// reaches 1.5 + 8 * (0.25..0.75) = 3.5..7.5 blocks.
			double reach = 1.5 + (length - along) * (0.25 + random.nextDouble() * 0.5);
			double radius = MIN_BRANCH_RADIUS + random.nextDouble() * 1.5;
			branches.add(new Branch(start, direction, reach, radius, 1));
			// A draw of FORK_CHANCE or more skips forks, so about 45% of branches fork, each with
			// 1 or 2 forks.
			if (random.nextDouble() >= FORK_CHANCE) {
				continue;
			}
			int forks = 1 + random.nextInt(2);
			for (int f = 0; f < forks; f++) {
				// Forks leave between 30% and 85% along their parent and lean from the parent
				// direction, not the bolt axis.
				double where = reach * (0.3 + random.nextDouble() * 0.55);
				Vec3 forkStart = start.add(direction.scale(where));
				Vec3 forkDirection = lean(direction,
						Math.toRadians(FORK_LEAN_DEGREES) * (0.35 + random.nextDouble() * 0.65),
						random.nextDouble() * Math.PI * 2.0);
				branches.add(new Branch(forkStart, forkDirection,
						0.8 + (reach - where) * (0.4 + random.nextDouble() * 0.6),
						radius * (0.6 + random.nextDouble() * 0.35), 2));
			}
		}
		return branches;
	}


	public static double share(final Vec3 axis, final double length,
	                           final List<Branch> branches, final Vec3 relative) {
		Vec3 line = normalise(axis);
		// Splits the point into distance along the bolt and distance off it; both are measured
		// from the caster at the origin.
		double along = relative.dot(line);
		Vec3 offAxis = relative.subtract(line.scale(along));
		double off = offAxis.length();
		// The core region starts slightly behind the caster so the floor radius covers the
		// caster's own surroundings.
		if (along >= -CORE_FLOOR_RADIUS && along <= length) {
			// Radius is the cone width at that distance but never below the floor; at 10 blocks,
			// 10 * tan(7.5 degrees) is about 1.32.
			double coreRadius = Math.max(CORE_FLOOR_RADIUS, Math.max(0.0, along) * Math.tan(Math.toRadians(CORE_CONE_DEGREES / 2.0)));
			if (off <= coreRadius) {
				// The core always wins outright, so no branch check is needed.
				return 1.0;
			}
		}
		double cap = Math.tan(Math.toRadians(BRANCH_CONE_DEGREES / 2.0));
		double best = 0.0;
		for (Branch branch : branches) {
			Vec3 local = relative.subtract(branch.start());
			double travelled = local.dot(branch.direction());
			// Points before a branch's start or beyond its end are ignored, so each branch is a
			// capsule-free cylinder segment.
			if (travelled < 0.0 || travelled > branch.length()) {
				continue;
			}
			if (local.subtract(branch.direction().scale(travelled)).length() > branch.radius()) {
				continue;
			}
			if (branch.generation() == 1) {
				// First-generation branches only count inside the 60 degree cone in front of the
				// caster; forks are not limited to it.
				if (along <= 0.0 || off > along * cap) {
					continue;
				}
				// Overlapping branches do not add up; the strongest share found is kept.
				best = Math.max(best, BRANCH_SHARE);
			} else {
				best = Math.max(best, FORK_SHARE);
			}
		}
		return best;
	}


	/**
	 * The widest the lance can reach from its line, for trimming away particles too far off cast path.
	 */
	public static double lateralReach(final double length, final List<Branch> branches) {
		// A conservative bound: a branch's start distance plus its length plus its radius is
		// always at least as far as any point it covers.
		double reach = Math.max(CORE_FLOOR_RADIUS, length * Math.tan(Math.toRadians(BRANCH_CONE_DEGREES / 2.0)));
		for (Branch branch : branches) {
			reach = Math.max(reach, branch.start().length() + branch.length() + branch.radius());
		}
		return reach;
	}

	/**
	 * A jagged polyline from {@code from} to {@code to} that snakes outward from the chord and
	 * back so the bolt flashes while staying connected. Endpoints are fixed.
	 *
	 * @param jitter how far the strike may bow, in blocks
	 * @param flicker seed for the shape
	 */
	public static List<Vec3> path(final Vec3 from, final Vec3 to,
	                              final double jitter, final long flicker) {
		Random random = new Random(flicker);
		Vec3 delta = to.subtract(from);
		double length = delta.length();
		// About 1.6 segments per block, clamped to 2..24; a 5 block strike gives ceil(8) = 8
		// segments.
		int steps = Math.max(2, Math.min(24, (int) Math.ceil(length * 1.6)));
		List<Vec3> points = new ArrayList<>(steps + 1);
		points.add(from);
		for (int i = 1; i < steps; i++) {
			double t = (double) i / steps;
			// Zero at both ends: the strike leaves the muzzle and strikes dead on the target.
			double sway = jitter * Math.sin(Math.PI * t);
			points.add(from.add(delta.scale(t)).add(
					(random.nextDouble() - 0.5) * sway,
					(random.nextDouble() - 0.5) * sway,
					(random.nextDouble() - 0.5) * sway));
		}
		points.add(to);
		return points;
	}

	/**
	 * {@code base} tilted {@code angle} radians off its axis, spun {@code azimuth} around it.
	 */
	private static Vec3 lean(final Vec3 base, final double angle, final double azimuth) {
		Vec3 line = normalise(base);
		// Helper axis is switched near vertical so the cross product with the line never vanishes.
		Vec3 seed = Math.abs(line.y) > 0.9
				? new Vec3(1.0, 0.0, 0.0)
				: new Vec3(0.0, 1.0, 0.0);
		Vec3 u = line.cross(seed).normalize();
		Vec3 v = line.cross(u).normalize();
		Vec3 off = u.scale(Math.cos(azimuth)).add(v.scale(Math.sin(azimuth)));
		return line.scale(Math.cos(angle)).add(off.scale(Math.sin(angle))).normalize();
	}

	private static Vec3 normalise(final Vec3 direction) {
		// Near-zero vectors fall back to +Z instead of normalising into NaN.
		return direction.lengthSqr() < 1.0e-6 ? new Vec3(0.0, 0.0, 1.0) : direction.normalize();
	}
}
