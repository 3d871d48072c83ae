// Stand-in for Architectury's dev.architectury.registry.level.entity.EntityAttributeRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public final class EntityAttributeRegistry {
    public static void register(Supplier<? extends EntityType<? extends LivingEntity>> type, Supplier<AttributeSupplier.Builder> attributes) {
        ((RegistrySupplier<? extends EntityType<? extends LivingEntity>>) type).listen(t -> DefaultAttributes.put(t, attributes.get().build()));
    }
}
