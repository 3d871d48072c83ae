// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffects (plain; only what mo' mana and the host call).
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.phys.Vec3;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, id("effect.slowness"), -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    public static final Holder<MobEffect> WEAKNESS = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, id("effect.weakness"), -4.0, AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> GLOWING = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061));
    /**
     * The upward pull runs here as an effect tick; the real Levitation has no tick override, and
     * LivingEntity.travel applies this formula instead.
     */
    public static final Holder<MobEffect> LEVITATION = register("levitation", new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF) {
        @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return true; }

        @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) {
            Vec3 v = entity.getDeltaMovement();
            entity.setDeltaMovement(v.x, v.y + (0.05 * (amplifier + 1) - v.y) * 0.2, v.z);
            entity.fallDistance = 0.0F;
            return true;
        }
    });

    private MobEffects() {}

    private static ResourceLocation id(String path) { return ResourceLocation.withDefaultNamespace(path); }

    private static Holder<MobEffect> register(String path, MobEffect effect) { return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, id(path), effect); }
}
