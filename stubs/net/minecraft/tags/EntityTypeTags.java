// Stand-in for Minecraft 1.21.1's net.minecraft.tags.EntityTypeTags (plain; only what mo' mana and the host call).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    private EntityTypeTags() {}

    private static TagKey<EntityType<?>> create(String path) { return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(path)); }
}
