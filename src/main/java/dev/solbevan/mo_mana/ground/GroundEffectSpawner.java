package dev.solbevan.mo_mana.ground;

import dev.architectury.networking.NetworkManager;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.network.GroundEffectS2CPayload;
import dev.solbevan.mo_mana.network.Watchers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Creates ground fields and tells clients about them. */
public final class GroundEffectSpawner {

    /** Players within this many blocks of a new field are told about it. */
    private static final double SEND_RANGE = 64.0;

    private GroundEffectSpawner() {
    }

    /** Freezes a traced path; the caster stands at its start. */
    public static void frostPath(ServerLevel world, FrostPath.Path path, int durationTicks, LivingEntity caster) {
        // The path length plus one block serves as the field's radius; the field starts at the
        // current game time.
        lay(world, new GroundField(GroundEffectType.FROZEN, caster.position(), path.length() + 1.0, path.origin(),
                world.getGameTime(), path.cells(), durationTicks));
    }

    /** Floods the surface under {@code center} with ground of this type, out to the radius (at most the configured one). */
    public static void ground(ServerLevel world, Vec3 center, double radius, int durationTicks, GroundEffectType type) {
        MoManaConfig.GroundEffects config = MoManaConfig.get().groundEffects;
        if (!config.enabled) return;
        // The radius is capped by the config, e.g. 8 requested with maxRadius 5 floods 5.
        double reach = Math.min(radius, config.maxRadius);
        SurfaceFlood.Flood flood = SurfaceFlood.flood(world, center, reach, config.maxCells);
        // No surface within reach below the centre leaves nothing to lay.
        if (flood == null) return;
        // The field's centre sits on the surface, so the ticker's box around it finds who stands there.
        lay(world, new GroundField(type, new Vec3(center.x, flood.origin().getY(), center.z), reach, flood.origin(),
                world.getGameTime(), flood.cells(), durationTicks));
    }

    private static void lay(ServerLevel world, GroundField field) {
        // Checked here as well because frostPath does not check the config; an empty field is
        // neither stored nor sent.
        if (!MoManaConfig.get().groundEffects.enabled || field.cells().isEmpty()) return;
        List<GroundField> fields = GroundEffects.fields(world);
        synchronized (fields) {
            // Expired fields are pruned against the new field's start, which is the current game
            // time.
            fields.removeIf(old -> old.isExpired(field.startTick()));
            fields.add(field);
        }
        List<GroundEffectS2CPayload.Cell> cells = new ArrayList<>();
        for (SurfaceFlood.Cell cell : field.cells()) {
            cells.add(new GroundEffectS2CPayload.Cell(cell.dx(), cell.dz(), (float) cell.surfaceYOffset(),
                    field.arrivalTick(cell), field.expiryTick(cell)));
        }
        // The type travels as its ordinal, so both sides must order GroundEffectType the same way.
        GroundEffectS2CPayload payload = new GroundEffectS2CPayload(field.type().ordinal(), field.origin(), field.startTick(), cells);
        // Only players within SEND_RANGE of the field's centre are told about it.
        for (ServerPlayer player : Watchers.near(world, field.center(), SEND_RANGE)) {
            NetworkManager.sendToPlayer(player, payload);
        }
    }
}
