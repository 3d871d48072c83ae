// Stand-in for Architectury's dev.architectury.registry.level.entity.EntityAttributeRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class EntityAttributeRegistry {
    private EntityAttributeRegistry() {}

    public static void register(Supplier<? extends EntityType<? extends LivingEntity>> type, Supplier<AttributeSupplier.Builder> attributes) {
        Runnable apply = () -> DefaultAttributes.put(type.get(), attributes.get().build());
        if (type instanceof RegistrySupplier<?> rs && !rs.isPresent()) rs.listen(v -> apply.run());
        else apply.run();
    }
}
