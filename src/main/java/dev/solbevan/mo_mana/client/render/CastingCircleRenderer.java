/*
 * Each frame, after translucent geometry, a callback walks the client's casting poses, which are
 * keyed by entity id. It resolves each id to a living entity in the client level and draws one
 * spinning, textured square for it, either upright in front of the body or flat at the feet. The
 * pose seed picks both the texture and the gloss animation. The rune and tier set the colour,
 * while entity age plus partial tick sets the spin. The gloss runs on wall-clock milliseconds, so
 * it animates apart from the tick-driven spin. Every pushPose in draw is matched by a popPose.
 */
package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.solbevan.mo_mana.casting.CastingPose;
import dev.solbevan.mo_mana.client.ClientCastingPoses;
import dev.solbevan.mo_mana.client.screen.MagicCircleRenderer;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws a spinning magic circle for each casting pose: held in front of the caster's chest, or
 * laid flat on the ground under them when the pose is underfoot. Both rotate at
 * {@link #DEGREES_PER_TICK}.
 */
public final class CastingCircleRenderer {

    /** Used when a pose carries no rune or its rune is unknown. */
    private static final int NEUTRAL = 0x8899FF;

    /** How far in front of the chest the self-pose shield sits. */
    private static final double FRONT_DISTANCE = 0.85;

    /**
     * FRONT_HEIGHT lifts the shield's centre above the caster's feet. FRONT_SIZE is the side
     * length of the upright square.
     */
    private static final double FRONT_HEIGHT = 1.1;
    private static final float FRONT_SIZE = 1.15f;

    /** Small lift above the ground cover. */
    private static final double UNDERFOOT_LIFT = 0.04;

    /**
     * Side length of the flat square, larger than the upright one.
     */
    private static final float UNDERFOOT_SIZE = 1.5f;

    /** Spin speed in degrees per tick. */
    private static final float DEGREES_PER_TICK = 0.9f;

    private CastingCircleRenderer() {}

    public static void register() {
        WorldRenderHook.AFTER_TRANSLUCENT.register(ctx -> {
            Minecraft client = Minecraft.getInstance();
            ClientLevel world = client.level;
            MultiBufferSource consumers = ctx.consumers();
            PoseStack matrices = ctx.matrices();
            Map<Integer, CastingPose> poses = ClientCastingPoses.all();

            // Nothing is drawn without a level, a buffer source from the hook, a pose stack from
            // the hook, or at least one pose.
            if (world == null || consumers == null || matrices == null || poses.isEmpty()) {
                return;
            }

            Vec3 camera = ctx.camera().getPosition();
            float partialTick = ctx.tickDelta();

            for (Map.Entry<Integer, CastingPose> entry : poses.entrySet()) {
                // Ids not loaded in this level resolve to no entity and are skipped by the
                // instanceof test below, along with non-living entities.
                Entity entity = world.getEntity(entry.getKey());
                // In first person, the local player's own chest circle is skipped because it would
                // sit close in front of the camera; an underfoot circle is still drawn.
                if (!(entity instanceof LivingEntity livingEntity) ||
                        (livingEntity == client.player && client.options.getCameraType().isFirstPerson() &&
                                !entry.getValue().underfoot())) {
                    continue;
                }
                draw(world, consumers, matrices, camera, livingEntity, entry.getValue(), partialTick);
            }
        });
    }

    private static void draw(ClientLevel world, MultiBufferSource consumers, PoseStack matrices, Vec3 camera, LivingEntity caster,
                             CastingPose pose, float partialTick) {
        ResourceLocation texture = MagicCircleRenderer.pick(pose.seed());
        int rgb = colourOf(pose);
        // Adding the partial tick keeps the spin smooth between ticks: at tick 100 with partial
        // 0.5, the angle is 100.5 × 0.9 = 90.45 degrees.
        float spin = rotation(caster.tickCount + partialTick);
        long timeMs = Util.getMillis();

        double x = Mth.lerp(partialTick, caster.xo, caster.getX());
        double y = Mth.lerp(partialTick, caster.yo, caster.getY());
        double z = Mth.lerp(partialTick, caster.zo, caster.getZ());
        // Light is sampled in the block half a block above the interpolated feet position.
        int light = LevelRenderer.getLightColor(world, BlockPos.containing(x, y + 0.5, z));

        // The render type culls back faces, which is why quad emits each slice in both windings.
        VertexConsumer buffer = consumers.getBuffer(RenderType.entityTranslucentCull(texture));
        matrices.pushPose();

        if (pose.underfoot()) {
            // Laid flat just above the ground cover.
            matrices.translate(x - camera.x, underfootY(world, x, y, z) - camera.y, z - camera.z);
            // Vertices take the Z spin first and the X tilt second, so the square spins within its
            // own plane and is then laid flat. Swapping these two calls would tip the spinning
            // square out of the horizontal.
            matrices.mulPose(Axis.XP.rotationDegrees(90.0f));
            matrices.mulPose(Axis.ZP.rotationDegrees(spin));
            quad(buffer, matrices, UNDERFOOT_SIZE, rgb, 0.85f, light, timeMs, pose.seed());
        } else {
            // rotLerp interpolates across the 360-degree wrap, so a turn from 350 to 10 degrees
            // goes the short way.
            float yaw = Mth.rotLerp(partialTick, caster.yBodyRotO, caster.yBodyRot);
            double rad = Math.toRadians(yaw);
            // This is an offset of FRONT_DISTANCE along the body's facing: yaw 0 gives (0, 0.85)
            // towards +Z, and yaw 90 gives (-0.85, 0).
            double fx = -Math.sin(rad) * FRONT_DISTANCE;
            double fz = Math.cos(rad) * FRONT_DISTANCE;

            matrices.translate(x + fx - camera.x, y + FRONT_HEIGHT - camera.y, z + fz - camera.z);
            // Negating the yaw turns the square to face along the body, and the spin after it
            // stays in the square's plane.
            matrices.mulPose(Axis.YP.rotationDegrees(-yaw));
            matrices.mulPose(Axis.ZP.rotationDegrees(spin));
            quad(buffer, matrices, FRONT_SIZE, rgb, 0.9f, light, timeMs, pose.seed());
        }

        matrices.popPose();
    }

    /**
     * Adds the cover height reported for the column at the floored x and z, then the small lift,
     * so the circle is not drawn at the very height of the cover.
     */
    private static double underfootY(ClientLevel world, double x, double y, double z) {
        double cover = GroundFieldVisual.coverHeight(world, Mth.floor(x), Mth.floor(z), y);
        return y + cover + UNDERFOOT_LIFT;
    }

    /**
     * A pose with no rune, or a rune missing from the registry, falls back to NEUTRAL; otherwise
     * the rune's colour for the pose's tier is used.
     */
    public static int colourOf(CastingPose pose) {
        if (pose.rune() == null) {
            return NEUTRAL;
        }
        RuneDefinition rune = RuneDefinitionRegistry.get(pose.rune());
        return rune == null ? NEUTRAL : rune.color(pose.tier());
    }

    /**
     * Linear and never wrapped: 400 ticks gives 360 degrees.
     */
    public static float rotation(float ageTicks) {
        return ageTicks * DEGREES_PER_TICK;
    }

    /**
     * Draws the circle as vertical slices so the gloss can vary across it; each slice is emitted with
     * both windings so it shows from either side.
     */
    private static void quad(VertexConsumer buffer, PoseStack matrices, float size, int rgb, float alpha, int light, long timeMs, long seed) {
        Matrix4f model = matrices.last().pose();
        float half = size * 0.5f;
        // Each slice covers 1/24 of the texture's width. With size 1.5, half is 0.75, and slice 0
        // spans x -0.75 to -0.6875 with u 0 to 1/24.
        int slices = 24;
        float pulse = CircleGloss.pulse(timeMs, seed);
        for (int i = 0; i < slices; i++) {
            float u0 = (float) i / slices;
            float u1 = (float) (i + 1) / slices;
            float x0 = -half + size * u0;
            float x1 = -half + size * u1;
            // Gloss strength at each slice edge, from the shared pulse plus the moving sweep.
            int left = CircleGloss.tint(rgb, 0.65f * (pulse + CircleGloss.sweep(u0, timeMs, seed)));
            int right = CircleGloss.tint(rgb, 0.65f * (pulse + CircleGloss.sweep(u1, timeMs, seed)));
            glossCorner(buffer, model, x0, -half, u0, 0.0f, left, alpha, light);
            glossCorner(buffer, model, x0, half, u0, 1.0f, left, alpha, light);
            glossCorner(buffer, model, x1, half, u1, 1.0f, right, alpha, light);
            glossCorner(buffer, model, x1, -half, u1, 0.0f, right, alpha, light);
            // These four repeat the first four in reverse order, giving the opposite winding so
            // the culled render type shows the slice from behind too.
            glossCorner(buffer, model, x1, -half, u1, 0.0f, right, alpha, light);
            glossCorner(buffer, model, x1, half, u1, 1.0f, right, alpha, light);
            glossCorner(buffer, model, x0, half, u0, 1.0f, left, alpha, light);
            glossCorner(buffer, model, x0, -half, u0, 0.0f, left, alpha, light);
        }
    }

    private static void glossCorner(VertexConsumer buffer, Matrix4f model, float x, float y, float u, float v, int rgb, float alpha, int light) {
        // Unpacks 0xRRGGBB into 0–1 channels: 0x8899FF becomes about 0.53, 0.60, 1.0.
        corner(buffer, model, x, y, u, v, ((rgb >> 16) & 0xFF) / 255.0f, ((rgb >> 8) & 0xFF) / 255.0f,
                (rgb & 0xFF) / 255.0f, alpha, light);
    }

    private static void corner(VertexConsumer buffer, Matrix4f model, float x, float y, float u, float v, float r, float g, float b,
                               float alpha, int light) {
        // The normal is fixed at +Z in model space for both windings.
        buffer.addVertex(model, x, y, 0.0f)
                .setColor(r, g, b, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(0.0f, 0.0f, 1.0f);
    }
}
