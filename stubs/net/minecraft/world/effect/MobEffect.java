// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffect (plain; only what mo' mana and the host call).
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<AttributeModifier, Holder<Attribute>> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are ignored here, while the real MobEffect keeps both and reports them
     * through getCategory and getColor.
     */
    public MobEffect(MobEffectCategory category, int color) {}

    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(new AttributeModifier(id, amount, operation), attribute);
        return this;
    }

    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        modifiers.forEach((m, attribute) -> {
            AttributeInstance instance = map.getInstance(attribute);
            if (instance != null) instance.addTransientModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
        });
    }

    public void removeAttributeModifiers(AttributeMap map) {
        modifiers.forEach((m, attribute) -> {
            AttributeInstance instance = map.getInstance(attribute);
            if (instance != null) instance.removeModifier(m.id());
        });
    }
}
