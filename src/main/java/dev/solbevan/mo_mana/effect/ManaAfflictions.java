package dev.solbevan.mo_mana.effect;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** The lingering afflictions manipulations leave on entities (ignite's burn, destabilize's jitter, ...). */
public final class ManaAfflictions {

    private ManaAfflictions() {
    }

    /**
     * Ignite burns; extract weakens; destabilize jolts the target off its feet and leaves it unsteady; liquefy
     * douses fire and drags; condense slows hard; mobilize lifts; project marks the target glowing.
     */
    public static void apply(Entity target, ResourceLocation manipulationId, int ticks, int amplifier) {
        // Nothing at all happens here, not even destabilize's push or liquefy's fire clearing.
        if (ticks <= 0) return;
        // Only the path is matched, so the namespace is ignored. Unknown paths do nothing.
        switch (manipulationId.getPath()) {
            case "ignite" -> target.igniteForTicks(ticks);
            case "extract" -> effect(target, MobEffects.WEAKNESS, ticks, amplifier);
            case "destabilize" -> {
                double angle = target.getRandom().nextDouble() * Math.PI * 2.0;
                // Amplifier 0 pushes 0.25 sideways and amplifier 2 pushes 0.75, each with 0.2
                // upward.
                double jolt = 0.25 * (amplifier + 1);
                target.push(Math.cos(angle) * jolt, 0.2, Math.sin(angle) * jolt);
                // Makes the server send the new velocity to clients. Without it, players would not
                // feel the push.
                target.hurtMarked = true;
                effect(target, MobEffects.MOVEMENT_SLOWDOWN, ticks, 0);
            }
            case "liquefy" -> {
                target.clearFire();
                // Half duration: a ticks value of 1 becomes 0, and effect() then skips it.
                effect(target, MobEffects.MOVEMENT_SLOWDOWN, ticks / 2, 0);
            }
            // One level above the others, so amplifier 0 gives Slowness II.
            case "condense" -> effect(target, MobEffects.MOVEMENT_SLOWDOWN, ticks, amplifier + 1);
            // A quarter of the duration but at least 1 tick, e.g. 3 becomes 1.
            case "mobilize" -> effect(target, MobEffects.LEVITATION, Math.max(1, ticks / 4), amplifier);
            case "project" -> effect(target, MobEffects.GLOWING, ticks, 0);
            default -> { }
        }
    }

    private static void effect(Entity target, Holder<MobEffect> effect, int ticks, int amplifier) {
        // Non-living entities only get the fire, the push or the dousing, never an effect.
        if (target instanceof LivingEntity living && ticks > 0) {
            living.addEffect(new MobEffectInstance(effect, ticks, amplifier));
        }
    }
}
