/*
 * Draws spell projectiles as hand-built emissive geometry instead of a model, choosing one of four
 * paths in render: a forked Crackling Lance bolt, an Annihilator beam, a Wave crest, or a body
 * picked by the manipulation id's path. Every path except the lance first turns the pose stack so
 * local +Z points along the projectile's velocity or stored facing. Each builder pushes and pops
 * its own pose entries and composes spindles, spikes, quads and ribbons. All of these end in
 * vertex, which writes colour, UV, overlay, fixed light and normal. Each path leaves the pose
 * stack as it found it before calling super.render.
 */
package dev.solbevan.mo_mana.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.solbevan.mo_mana.entity.SpellProjectileEntity;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.spell.CracklingLance;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Holds no per-entity state; every shape helper is static and receives the vertex consumer and
 * matrix it writes to.
 */
public final class SpellProjectileRenderer extends EntityRenderer<SpellProjectileEntity> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/white.png");
    /**
     * Written as the light of every vertex, so brightness never follows the packedLight passed to
     * render; that value is only forwarded to super.render.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;
    /** Jitter of the Crackling Lance's main arc. */
    private static final double MAIN_JITTER = 0.45;

    public SpellProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Zero radius and strength stop the base renderer from drawing a ground shadow under the
        // glowing shapes.
        this.shadowRadius = 0.0F;
        this.shadowStrength = 0.0F;
    }

    @Override
    public boolean shouldRender(SpellProjectileEntity entity, Frustum frustum, double x, double y, double z) {
        // Annihilator and Crackling Lance geometry reaches far beyond the entity (a beam up to 96
        // blocks, a default bolt of 40). Culling on the entity alone could hide them while they
        // are on screen, so both always pass.
        return entity.isAnnihilator() || entity.isCracklingLance()
                || super.shouldRender(entity, frustum, x, y, z);
    }

    /**
     * Renders a spell projectile.
     *
     * @param entity the entity.
     * @param entityYaw the entity yaw.
     * @param partialTick the interpolation between ticks at which to render.
     * @param poseStack the matrix stack the entity is transformed onto before rendering.
     * @param bufferSource the source for vertex consumers.
     * @param packedLight the pre-packed light integer for this entity.
     */
    @Override
    public void render(
            SpellProjectileEntity entity,
            float entityYaw,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight) {
        // The Crackling Lance is drawn as a forked bolt along its facing and skips the orientation below.
        if (entity.isCracklingLance()) {
            // Uses the pose matrix as received, with no push or orientation, because the bolt's
            // points are computed from the facing vector directly; there is therefore nothing to
            // pop before super.render.
            renderCracklingLance(bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE)),
                    poseStack.last().pose(), entity, partialTick);
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        }
        // Annihilator and embedded bodies do not travel; align them to their stored facing
        // rather than their zero velocity.
        Vec3 velocity = entity.isAnnihilator() || entity.isEmbedded() ? entity.facing() : entity.getDeltaMovement();
        if (velocity.lengthSqr() < 1.0E-6) {
            velocity = new Vec3(0.0, 0.0, 1.0);
        }

        poseStack.pushPose();
        // From here on, local +Z is the direction of travel, so shapes built along Z point forward
        // and negative Z trails behind.
        orientAlong(poseStack, velocity);
        // Same translucent emissive render type as the lance. Each run of four vertices written to
        // it forms one quad.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        if (entity.isAnnihilator()) {
            // The beam is built along local Z from 0 outward, so the orientation alone aims it. It
            // is drawn before the tier and power scale below, so its size does not depend on them.
            renderAnnihilator(vertexConsumer, poseStack.last().pose(), entity, partialTick);
            poseStack.popPose();
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        }
        // Waves draw only their crest, without the ordinary projectile body.
        if (entity.isWave()) {
            // Receives the oriented stack but not the tier and power scale, so a crest's size
            // comes only from waveWidth.
            renderWave(vertexConsumer, poseStack, entity, partialTick);
            poseStack.popPose();
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        }

        int color = entity.color();
        ManipulationTier tier = entity.tier();
        // The switch expression has no default, so a new tier constant needs its own case here for
        // this to compile.
        float tierScale = switch (tier) {
            case I -> 0.72F;
            case II -> 1.0F;
            case III -> 1.32F;
        };
        // Negative power counts as 0, and the result is capped at 1.35. Example: power 0 gives
        // 0.86, power 16 gives 0.86+4*0.08=1.18, and the cap is reached near power 37.5. With tier
        // III the body scale tops out at 1.32*1.35≈1.78.
        float powerScale = (float) Math.min(1.35, 0.86 + Math.sqrt(Math.max(0.0, entity.power())) * 0.08);
        // Scale the whole body by tier and power.
        poseStack.scale(tierScale * powerScale, tierScale * powerScale, tierScale * powerScale);
        // Degrees of roll, growing 8 per tick (12 at tier III), with partialTick smoothing between
        // ticks. Each body multiplies this further for its own rate.
        float spin = (entity.tickCount + partialTick) * (tier == ManipulationTier.III ? 12.0F : 8.0F);
        ManaManipulation manipulation = entity.manipulation();
        // Projectiles without a manipulation fall back to the project body.
        String family = manipulation == null ? "project" : manipulation.id().getPath();
        // Any path not listed, including the "project" fallback, draws the project body.
        switch (family) {
            case "ignite" -> renderIgnite(vertexConsumer, poseStack, color, tier, spin);
            case "extract" -> renderExtract(vertexConsumer, poseStack, color, tier, spin);
            case "destabilize" -> renderDestabilize(vertexConsumer, poseStack, color, tier, spin);
            case "liquefy" -> renderLiquefy(vertexConsumer, poseStack, color, tier, spin);
            case "condense" -> renderCondense(vertexConsumer, poseStack, color, tier, spin);
            case "mobilize" -> renderMobilize(vertexConsumer, poseStack, color, tier, spin);
            default -> renderProject(vertexConsumer, poseStack, color, tier, spin);
        }
        // Undoes both the orientation and the tier and power scale before super.render.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Draws the Wave's crest as a row of vertical slats across its width. The center is highest
     * and the sides are lower and set back; the crest rises over the first ticks and ripples slowly.
     */
    private static void renderWave(VertexConsumer vertexConsumer, PoseStack poseStack, SpellProjectileEntity entity,
                                   float partialTick) {
        float width = entity.waveWidth();
        // A zero or negative width draws nothing, which also keeps slatWidth from being computed
        // with a zero or negative span.
        if (width <= 0.0F) return;
        int color = entity.color();
        float age = entity.tickCount + partialTick;
        // Rise to full height over the first five ticks.
        float risen = Math.min(1.0F, age / 5.0F);
        // Example: width 10, fully risen, gives an apex of 4.5 blocks.
        float apex = width * 0.45F * risen;
        // One slat per half block, clamped to 6..24. Width 2 gives 4 and is raised to 6; width 10
        // gives 20; width 20 gives 40 and is capped at 24.
        int slats = Math.max(6, Math.min(24, Math.round(width * 2.0F)));
        float slatWidth = width / slats;
        Matrix4f transform = poseStack.last().pose();
        for (int i = 0; i < slats; i++) {
            // Centre of slat i mapped onto [-1, 1]. Example: with 6 slats, slat 0 sits at
            // (0.5/6)*2-1≈-0.83.
            float along = ((i + 0.5F) / slats) * 2.0F - 1.0F; // [-1, 1] across the span
            float x = along * width * 0.5F;
            // Crest profile: full height at the centre.
            float profile = 1.0F - along * along * 0.55F;
            float height = apex * profile;
            // Negative Z is behind the direction of travel, so the outer slats trail. At the very
            // ends the setback approaches 0.55*0.22≈0.12 of the width.
            float setback = (1.0F - profile) * width * 0.22F;
            // Swell is at most ±13% of the slat's height. The 0.9 radian phase step per slat makes
            // the ripple run across the crest.
            float swell = (float) Math.sin(age * 0.55D + i * 0.9D) * height * 0.13F;
            // Alpha runs from 150 at the centre down toward about 82 at the ends; the int cast
            // below truncates.
            float alpha = 150.0F * profile;
            slat(vertexConsumer, transform, x - slatWidth * 0.5F, x + slatWidth * 0.5F,
                    -setback, height + swell, color, (int) alpha);
        }
    }

    /**
     * One vertical slat, fainter at its foot than at its top.
     */
    private static void slat(
            VertexConsumer vertexConsumer,
            Matrix4f transform,
            float left, float right,
            float depth, float height,
            int color, int alpha) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // The foot uses a third of the top alpha, so each slat fades toward its base.
        int core = alpha / 3;
        // Two faces (front/back of the slat) so the contour survives a glancing angle.
        for (int side = 0; side < 2; side++) {
            // Swapping left and right on the second pass reverses the winding of the same quad.
            float a = side == 0 ? left : right;
            float b = side == 0 ? right : left;
            vertex(vertexConsumer, transform, a, 0.0F, depth, red, green, blue, core, 0.0F, 0.0F);
            vertex(vertexConsumer, transform, b, 0.0F, depth, red, green, blue, core, 0.0F, 1.0F);
            vertex(vertexConsumer, transform, b, height, depth, red, green, blue, alpha, 1.0F, 1.0F);
            vertex(vertexConsumer, transform, a, height, depth, red, green, blue, alpha, 1.0F, 0.0F);
        }
    }

    /**
     * Yaw about Y comes from the horizontal components, then pitch about X from the vertical part
     * against the horizontal length. Example: (1,0,0) gives yaw 90°, turning +Z onto +X. (0,1,0)
     * gives pitch 90°, and rotating X by -90° turns +Z onto +Y.
     */
    private static void orientAlong(PoseStack poseStack, Vec3 velocity) {
        double horizontal = Math.sqrt(velocity.x * velocity.x + velocity.z * velocity.z);
        float yaw = (float) Math.toDegrees(Math.atan2(velocity.x, velocity.z));
        float pitch = (float) Math.toDegrees(Math.atan2(velocity.y, horizontal));
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
    }

    /**
     * Ignite is a spinning spindle with a pale core and trailing tongues, more of them at higher tiers.
     */
    private static void renderIgnite(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        pose.mulPose(Axis.ZP.rotationDegrees(spin));
        float core = tier == ManipulationTier.I ? 0.18F : 0.29F;
        float length = tier == ManipulationTier.I ? 0.72F : 0.58F;
        spindle(consumer, pose.last().pose(), core, length, 7, color, 235);
        // The inner spindle is about half as wide and 15% longer, so it shows through the shell
        // and pokes out at both ends.
        spindle(consumer, pose.last().pose(), core * 0.54F, length * 1.15F, 6, 0x00FFF0B0, 245);
        // Two tongues at tier I, three at II, four at III, spread evenly around the roll axis.
        int tongues = tier.ordinal() + 2;
        for (int i = 0; i < tongues; i++) {
            pose.pushPose();
            pose.mulPose(Axis.ZP.rotationDegrees(360.0F * i / tongues));
            // Each tongue is pushed out from the axis (further at higher tiers) and back behind
            // the body. It is then yawed a little more for each later tongue, so they splay
            // unevenly.
            pose.translate(0.13F + tier.ordinal() * 0.025F, 0.0F, -0.34F);
            pose.mulPose(Axis.YP.rotationDegrees(-16.0F - i * 3.0F));
            spindle(consumer, pose.last().pose(), 0.075F, 0.42F + tier.ordinal() * 0.18F, 5, 0x00FF5B20, 185);
            pose.popPose();
        }
        pose.popPose();
    }

    /**
     * Extract is a slowly turning four-sided stem with a pale core; above tier I two angled side
     * spindles are added.
     */
    private static void renderExtract(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        // Turns at 35% of the shared spin rate.
        pose.mulPose(Axis.ZP.rotationDegrees(spin * 0.35F));
        // Length grows by 0.34 per tier: 0.78, 1.12, 1.46.
        float length = 0.78F + tier.ordinal() * 0.34F;
        spindle(consumer, pose.last().pose(), 0.13F + tier.ordinal() * 0.035F, length, 4, color, 225);
        spindle(consumer, pose.last().pose(), 0.055F, length * 1.08F, 4, 0x00E8FCFF, 240);
        if (tier != ManipulationTier.I) {
            // The -1 and +1 passes mirror the side spindle across the stem, offset sideways and
            // angled ±28° about Y.
            for (int side : new int[]{-1, 1}) {
                pose.pushPose();
                pose.translate(side * 0.15F, 0.0F, -0.08F);
                pose.mulPose(Axis.YP.rotationDegrees(side * 28.0F));
                spindle(consumer, pose.last().pose(), 0.065F, length * 0.55F, 4, color, 180);
                pose.popPose();
            }
        }
        pose.popPose();
    }

    /**
     * Destabilize is a fast-spinning spindle with a white core and plasma vanes, more of them at
     * higher tiers.
     */
    private static void renderDestabilize(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        // Spins at 1.8 times the shared spin rate.
        pose.mulPose(Axis.ZP.rotationDegrees(spin * 1.8F));
        float length = 0.68F + tier.ordinal() * 0.22F;
        spindle(consumer, pose.last().pose(), 0.17F, length, 6, color, 210);
        spindle(consumer, pose.last().pose(), 0.07F, length * 1.28F, 6, 0x00FFFFFF, 245);
        // Three vanes at tier I, four at II, five at III, spaced 360/vanes degrees apart.
        int vanes = 3 + tier.ordinal();
        for (int i = 0; i < vanes; i++) {
            pose.pushPose();
            pose.mulPose(Axis.ZP.rotationDegrees(360.0F * i / vanes));
            plasmaVane(consumer, pose.last().pose(), 0.25F + tier.ordinal() * 0.045F, length * 0.72F,
                    color, 155);
            pose.popPose();
        }
        pose.popPose();
    }

    /**
     * Liquefy is a squashed, slowly turning drop with an inner core; above tier I small droplets
     * orbit it.
     */
    private static void renderLiquefy(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        pose.mulPose(Axis.ZP.rotationDegrees(spin * 0.22F));
        // This scale stays in effect for the core as well; the popPose below removes it before the
        // droplets are drawn.
        pose.scale(1.04F, 0.88F, 1.18F + tier.ordinal() * 0.08F);
        spindle(consumer, pose.last().pose(), 0.26F + tier.ordinal() * 0.045F, 0.48F + tier.ordinal() * 0.09F,
                8, color, 165);
        // Compounds with the earlier scale rather than replacing it, so the core shrinks relative
        // to the already squashed drop.
        pose.scale(0.58F, 0.58F, 0.72F);
        spindle(consumer, pose.last().pose(), 0.27F, 0.54F, 7, 0x00D7F7FF, 175);
        pose.popPose();
        if (tier != ManipulationTier.I) {
            int droplets = tier == ManipulationTier.III ? 3 : 2;
            for (int i = 0; i < droplets; i++) {
                pose.pushPose();
                // Droplets orbit at the full spin rate, faster than the drop's own 22%, and are
                // evenly spaced by their index.
                pose.mulPose(Axis.ZP.rotationDegrees(spin + 360.0F * i / droplets));
                // Each later droplet sits a further 0.07 behind, so with three they stagger along
                // the trail.
                pose.translate(0.31F, 0.0F, -0.18F - i * 0.07F);
                spindle(consumer, pose.last().pose(), 0.07F, 0.13F, 6, color, 145);
                pose.popPose();
            }
        }
    }

    /**
     * Condense is drawn as a dark, gently wobbling needle with a lighter core and ridges.
     */
    private static void renderCondense(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        // Two slow sinusoids tilt the needle at most ±4° about X and about Y; the differing rates
        // keep the wobble from repeating as a simple circle.
        pose.mulPose(Axis.XP.rotationDegrees((float) Math.sin(spin * 0.05D) * 4.0F));
        pose.mulPose(Axis.YP.rotationDegrees((float) Math.cos(spin * 0.04D) * 4.0F));
        float radius = 0.11F + tier.ordinal() * 0.045F;
        float length = 0.85F + tier.ordinal() * 0.35F;
        // Captured after the wobble and shared by both spikes, which are drawn on the same frame.
        Matrix4f matrix = pose.last().pose();
        // The shell is darkened to 72% per channel, while the factor 1.25 lightens the core,
        // clipped at 255 per channel.
        spike(consumer, matrix, radius, length, 7, darken(color, 0.72F), 255);
        spike(consumer, matrix, radius * 0.45F, length * 0.97F, 6, darken(color, 1.25F), 235);
        int ridges = 3 + tier.ordinal();
        for (int i = 0; i < ridges; i++) {
            pose.pushPose();
            pose.mulPose(Axis.ZP.rotationDegrees(360.0F * i / ridges));
            // Each ridge is a kite in the XZ plane running from behind the midpoint, out to nearly
            // the shell radius, up to the tip; the loop rotates copies evenly around Z.
            quad(consumer, pose.last().pose(),
                    0.0F, 0.0F, -length * 0.42F,
                    radius * 0.95F, 0.0F, -length * 0.30F,
                    0.0F, 0.0F, length * 0.5F,
                    0.0F, 0.0F, -length * 0.30F,
                    darken(color, 0.55F), 210);
            pose.popPose();
        }
        pose.popPose();
    }

    /** A closed cone: side faces from the base ring to the tip, plus a base cap. */
    private static void spike(
            VertexConsumer consumer,
            Matrix4f matrix,
            float radius,
            float length,
            int sides,
            int color,
            int alpha) {
        // Each side writes eight vertices, that is two quads. The first is a side face with the
        // tip written twice, so it collapses to a triangle. The second is a base-cap triangle with
        // the tail centre written twice.
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        float tail = -length * 0.5F;
        float tip = length * 0.5F;
        for (int i = 0; i < sides; i++) {
            double a0 = Math.PI * 2.0D * i / sides;
            double a1 = Math.PI * 2.0D * (i + 1) / sides;
            float x0 = (float) Math.cos(a0) * radius;
            float y0 = (float) Math.sin(a0) * radius;
            float x1 = (float) Math.cos(a1) * radius;
            float y1 = (float) Math.sin(a1) * radius;
            vertex(consumer, matrix, x0, y0, tail, r, g, b, alpha, 0.0F, 0.0F);
            vertex(consumer, matrix, x1, y1, tail, r, g, b, alpha, 1.0F, 0.0F);
            vertex(consumer, matrix, 0.0F, 0.0F, tip, r, g, b, alpha, 1.0F, 1.0F);
            vertex(consumer, matrix, 0.0F, 0.0F, tip, r, g, b, alpha, 0.0F, 1.0F);
            vertex(consumer, matrix, 0.0F, 0.0F, tail, r, g, b, alpha, 0.5F, 0.5F);
            vertex(consumer, matrix, x1, y1, tail, r, g, b, alpha, 1.0F, 0.0F);
            vertex(consumer, matrix, x0, y0, tail, r, g, b, alpha, 0.0F, 0.0F);
            vertex(consumer, matrix, 0.0F, 0.0F, tail, r, g, b, alpha, 0.5F, 0.5F);
        }
    }

    /**
     * Mobilize rotates wind blades around a pale axis, more of them at higher tiers.
     */
    private static void renderMobilize(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        // Spins at 1.25 times the shared rate. The pale axis below is drawn in this spun frame
        // after the loop, once, not per blade.
        pose.mulPose(Axis.ZP.rotationDegrees(spin * 1.25F));
        // Two blades at tier I, three at II, four at III.
        int blades = 2 + tier.ordinal();
        for (int i = 0; i < blades; i++) {
            pose.pushPose();
            pose.mulPose(Axis.ZP.rotationDegrees(360.0F * i / blades));
            windBlade(consumer, pose.last().pose(), 0.23F + tier.ordinal() * 0.07F,
                    0.72F + tier.ordinal() * 0.18F, color, 150);
            pose.popPose();
        }
        spindle(consumer, pose.last().pose(), 0.045F, 0.58F + tier.ordinal() * 0.15F, 5, 0x00FFFFFF, 185);
        pose.popPose();
    }

    private static void renderProject(
            VertexConsumer consumer,
            PoseStack pose,
            int color,
            ManipulationTier tier,
            float spin) {
        pose.pushPose();
        pose.mulPose(Axis.ZP.rotationDegrees(spin));
        if (tier == ManipulationTier.I) {
            spindle(consumer, pose.last().pose(), 0.115F, 0.58F, 6, color, 230);
            spindle(consumer, pose.last().pose(), 0.048F, 0.72F, 6, 0x00FFFFFF, 245);
        } else {
            spindle(consumer, pose.last().pose(), 0.15F, 1.18F, 6, color, 225);
            spindle(consumer, pose.last().pose(), 0.052F, 1.38F, 6, 0x00FFFFFF, 245);
            for (int i = 0; i < 4; i++) {
                pose.pushPose();
                pose.mulPose(Axis.ZP.rotationDegrees(i * 90.0F));
                lanceFin(consumer, pose.last().pose(), 0.26F, 0.48F, color, 155);
                pose.popPose();
            }
        }
        pose.popPose();
    }

    /**
     * Each side is one diamond quad from the tail point through the rim at a0, to the tip and back
     * through the rim at a1. Together the sides make a double cone, widest at z=0, around the Z
     * axis.
     */
    private static void spindle(
            VertexConsumer consumer,
            Matrix4f matrix,
            float radius,
            float length,
            int sides,
            int color,
            int alpha) {
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        float tail = -length * 0.5F;
        float tip = length * 0.5F;
        for (int i = 0; i < sides; i++) {
            double a0 = Math.PI * 2.0D * i / sides;
            double a1 = Math.PI * 2.0D * (i + 1) / sides;
            float x0 = (float) Math.cos(a0) * radius;
            float y0 = (float) Math.sin(a0) * radius;
            float x1 = (float) Math.cos(a1) * radius;
            float y1 = (float) Math.sin(a1) * radius;
            vertex(consumer, matrix, 0.0F, 0.0F, tail, r, g, b, alpha, 0.5F, 0.0F);
            vertex(consumer, matrix, x0, y0, 0.0F, r, g, b, alpha, 0.0F, 0.5F);
            vertex(consumer, matrix, 0.0F, 0.0F, tip, r, g, b, alpha, 0.5F, 1.0F);
            vertex(consumer, matrix, x1, y1, 0.0F, r, g, b, alpha, 1.0F, 0.5F);
        }
    }

    /** A single flat vane quad off the spinning axis. */
    private static void plasmaVane(
            VertexConsumer consumer, Matrix4f matrix, float width, float length, int color, int alpha) {
        // A flat four-point shape in the XZ plane. It sits slightly off the axis, widest just
        // behind the centre and narrowing toward the front.
        quad(consumer, matrix,
                0.05F, 0.0F, -length * 0.5F,
                width, 0.0F, -length * 0.12F,
                0.08F, 0.0F, length * 0.5F,
                0.0F, 0.0F, length * 0.18F,
                color, alpha);
    }

    /** Two slightly offset quads, wound in opposite directions, so the blade shows from both sides. */
    private static void windBlade(
            VertexConsumer consumer, Matrix4f matrix, float width, float length, int color, int alpha) {
        // The second quad lists the same outline in reverse order, raised 0.018 on Y, so the two
        // faces do not share a plane.
        quad(consumer, matrix,
                0.0F, 0.0F, -length * 0.5F,
                width, 0.0F, -length * 0.15F,
                width * 0.44F, 0.0F, length * 0.5F,
                0.02F, 0.0F, length * 0.18F,
                color, alpha);
        quad(consumer, matrix,
                0.02F, 0.018F, length * 0.18F,
                width * 0.44F, 0.018F, length * 0.5F,
                width, 0.018F, -length * 0.15F,
                0.0F, 0.018F, -length * 0.5F,
                color, alpha);
    }

    /** A small fin that gives the higher-tier project body its lance-like silhouette. */
    private static void lanceFin(
            VertexConsumer consumer, Matrix4f matrix, float width, float length, int color, int alpha) {
        // A kite in the XZ plane from a full length behind the origin to a quarter length ahead,
        // widest at 20% behind.
        quad(consumer, matrix,
                0.0F, 0.0F, -length,
                width, 0.0F, -length * 0.2F,
                0.0F, 0.0F, length * 0.25F,
                0.0F, 0.0F, -length * 0.2F,
                color, alpha);
    }

    /**
     * Draws the Annihilator beam as three nested crossed beams. Once spent, the beam is cut to its
     * stored length; otherwise it reaches 96 blocks.
     */
    private static void renderAnnihilator(
            VertexConsumer consumer, Matrix4f matrix, SpellProjectileEntity entity, float partialTick) {
        // Before the beam is spent, the length is fixed at 96. Once spent it uses the stored
        // length, never below 0.25.
        boolean draining = entity.isAnnihilatorSpent();
        float start = 0.0F;
        float end = draining ? Math.max(0.25F, entity.annihilatorBeamLength()) : 96.0F;
        // The alpha is clamped to [0, 1] and then scales each layer's base alpha. Example: 0.5
        // gives 43, 93 and 128 for the three layers, since Math.round rounds the halves up.
        float alpha = Mth.clamp(entity.annihilatorBeamAlpha(partialTick), 0.0F, 1.0F);
        // The layers go from widest and faintest to the thin opaque core; later layers are drawn
        // over earlier ones.
        beamCross(consumer, matrix, start, end, 0.050F, 0x00934CFF, Math.round(85.0F * alpha));
        beamCross(consumer, matrix, start, end, 0.019F, 0x00D7C1FF, Math.round(185.0F * alpha));
        beamCross(consumer, matrix, start, end, 0.006F, 0x00FFFFFF, Math.round(255.0F * alpha));
    }

    /**
     * Draws the Crackling Lance: a jittered main arc along the entity's facing plus its branches,
     * all faded by the lance's current alpha.
     */
    private static void renderCracklingLance(
            VertexConsumer consumer, Matrix4f matrix, SpellProjectileEntity entity, float partialTick) {
        float opacity = Mth.clamp(entity.cracklingAlpha(partialTick), 0.0F, 1.0F);
        // Returns before any path or branch is built when the bolt is fully faded.
        if (opacity <= 0.0F) return;
        float beam = entity.cracklingLength();
        // Fall back to a mid-length bolt when no length is set.
        if (beam <= 0.0F) beam = 40.0F;
        Vec3 ray = entity.facing();
        int seed = entity.cracklingSeed();
        int color = entity.color();
        // The tick count makes the bolt's path flicker from tick to tick.
        long flicker = seed * 31L + entity.tickCount;

        // The main arc runs from the entity's origin out to the facing scaled by the beam length,
        // in the same untransformed space the matrix came in.
        List<Vec3> mainArc = CracklingLance.path(Vec3.ZERO, ray.scale(beam), MAIN_JITTER, flicker);
        arc(consumer, matrix, mainArc, 1.00F, color, opacity);

        int index = 0;
        for (CracklingLance.Branch branch : CracklingLance.branches(ray, beam, seed, entity.power())) {
            // Counting from 1 gives each branch its own offset from the main arc's flicker value.
            index++;
            // First-generation branches are drawn thicker and brighter. Example: they get weight
            // 0.35+0.55*0.65≈0.71 and opacity factor about 0.80, while later generations get about
            // 0.55 and 0.69.
            float depth = branch.generation() == 1 ? 0.55F : 0.30F;
            arc(consumer, matrix,
                    CracklingLance.path(branch.start(), branch.end(), 0.315,
                            flicker + index * 977L),
                    0.35F + depth * 0.65F, color, opacity * (0.55F + depth * 0.45F));
        }
    }

    /**
     * One lightning stroke as stacked glow, body and white core ribbons along each segment.
     */
    private static void arc(
            VertexConsumer consumer, Matrix4f matrix, List<Vec3> points, float weight, int color, float opacity) {
        // Starts at 1 so each point is paired with the one before it; a list with fewer than two
        // points draws nothing.
        for (int i = 1; i < points.size(); i++) {
            Vec3 from = points.get(i - 1);
            Vec3 to = points.get(i);
            // Three ribbons per segment with radii 0.26, 0.095 and 0.028 times the weight, and
            // base alphas 105, 195 and 255 times the opacity.
            ribbon(consumer, matrix, from, to, 0.26F * weight, color, Math.round(105.0F * opacity));
            ribbon(consumer, matrix, from, to, 0.095F * weight, 0x00D7C1FF, Math.round(195.0F * opacity));
            ribbon(consumer, matrix, from, to, 0.028F * weight, 0x00FFFFFF, Math.round(255.0F * opacity));
        }
    }

    /**
     * A segment drawn as two crossed quads perpendicular to each other around the segment's line.
     */
    private static void ribbon(
            VertexConsumer consumer,
            Matrix4f matrix,
            Vec3 from,
            Vec3 to,
            float radius,
            int color,
            int alpha) {
        // Fully transparent layers are skipped, and so are zero-length segments, whose direction
        // could not be normalised.
        if (alpha <= 0) return;
        Vec3 axis = to.subtract(from);
        if (axis.lengthSqr() < 1.0E-8) return;
        Vec3 direction = axis.normalize();
        // The reference vector must not be close to parallel with the segment, or the cross
        // product below would shrink toward zero; nearly vertical segments switch to the X axis.
        Vec3 reference = Math.abs(direction.y) > 0.9 ? new Vec3(1.0, 0.0, 0.0) : new Vec3(0.0, 1.0, 0.0);
        Vec3 first = direction.cross(reference).normalize();
        // The second vector is perpendicular to both the segment and the first one, so the two
        // quads cross at a right angle around the line.
        Vec3 second = direction.cross(first).normalize();
        quad(consumer, matrix,
                from.subtract(first.scale(radius)), to.subtract(first.scale(radius)),
                to.add(first.scale(radius)), from.add(first.scale(radius)), color, alpha);
        quad(consumer, matrix,
                from.subtract(second.scale(radius)), to.subtract(second.scale(radius)),
                to.add(second.scale(radius)), from.add(second.scale(radius)), color, alpha);
    }

    /** Two crossed zero-thickness quads so a beam cannot disappear while aligned to a view ray. */
    private static void beamCross(
            VertexConsumer consumer, Matrix4f matrix, float start, float end, float radius, int color, int alpha) {
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        // The first four vertices form a quad in the XZ plane and the last four one in the YZ
        // plane. Both run along Z from start to end.
        gradientVertex(consumer, matrix, -radius, 0.0F, start, r, g, b, alpha, 0.0F, 0.0F);
        gradientVertex(consumer, matrix, -radius, 0.0F, end, r, g, b, alpha, 0.0F, 1.0F);
        gradientVertex(consumer, matrix, radius, 0.0F, end, r, g, b, alpha, 1.0F, 1.0F);
        gradientVertex(consumer, matrix, radius, 0.0F, start, r, g, b, alpha, 1.0F, 0.0F);
        gradientVertex(consumer, matrix, 0.0F, -radius, start, r, g, b, alpha, 0.0F, 0.0F);
        gradientVertex(consumer, matrix, 0.0F, -radius, end, r, g, b, alpha, 0.0F, 1.0F);
        gradientVertex(consumer, matrix, 0.0F, radius, end, r, g, b, alpha, 1.0F, 1.0F);
        gradientVertex(consumer, matrix, 0.0F, radius, start, r, g, b, alpha, 1.0F, 0.0F);
    }

    private static void quad(
            VertexConsumer consumer,
            Matrix4f matrix,
            Vec3 a,
            Vec3 b,
            Vec3 c,
            Vec3 d,
            int color,
            int alpha) {
        // Vec3 components are doubles and are narrowed to float here for the vertex calls.
        quad(consumer, matrix, (float) a.x, (float) a.y, (float) a.z,
                (float) b.x, (float) b.y, (float) b.z,
                (float) c.x, (float) c.y, (float) c.z,
                (float) d.x, (float) d.y, (float) d.z,
                color, alpha);
    }

    private static void quad(
            VertexConsumer consumer,
            Matrix4f matrix,
            float ax, float ay, float az,
            float bx, float by, float bz,
            float cx, float cy, float cz,
            float dx, float dy, float dz,
            int color,
            int alpha) {
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        // The four corners get UVs (0,0), (0,1), (1,1), (1,0) in the order given, so callers
        // decide the winding by how they list the points.
        vertex(consumer, matrix, ax, ay, az, r, g, b, alpha, 0.0F, 0.0F);
        vertex(consumer, matrix, bx, by, bz, r, g, b, alpha, 0.0F, 1.0F);
        vertex(consumer, matrix, cx, cy, cz, r, g, b, alpha, 1.0F, 1.0F);
        vertex(consumer, matrix, dx, dy, dz, r, g, b, alpha, 1.0F, 0.0F);
    }

    private static void vertex(
            VertexConsumer consumer,
            Matrix4f matrix,
            float x,
            float y,
            float z,
            int r,
            int g,
            int b,
            int alpha,
            float u,
            float v) {
        // Every vertex gets no overlay, full brightness and a fixed upward normal, whatever the
        // shape's orientation.
        consumer.addVertex(matrix, x, y, z)
                .setColor(r, g, b, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(0.0F, 1.0F, 0.0F);
    }

    private static void gradientVertex(
            VertexConsumer consumer,
            Matrix4f matrix,
            float x,
            float y,
            float z,
            int r,
            int g,
            int b,
            int alpha,
            float u,
            float v) {
        vertex(consumer, matrix, x, y, z, r, g, b, alpha, u, v);
    }

    private static int darken(int color, float factor) {
        // Each channel is scaled and clipped at 255, so factors above 1 lighten. Example: 200
        // becomes 144 at 0.72, and 220 becomes 275 at 1.25, clipped to 255. The top byte is
        // dropped from the result.
        int r = Math.min(255, Math.round(((color >> 16) & 255) * factor));
        int g = Math.min(255, Math.round(((color >> 8) & 255) * factor));
        int b = Math.min(255, Math.round((color & 255) * factor));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Gets the texture location of the given entity.
     *
     * @param entity the entity.
     * @return the location of the texture for the given entity.
     */
    @Override
    public ResourceLocation getTextureLocation(SpellProjectileEntity entity) {
        // One texture serves every projectile; hue and transparency come from the vertex colours
        // and alphas.
        return TEXTURE;
    }
}
