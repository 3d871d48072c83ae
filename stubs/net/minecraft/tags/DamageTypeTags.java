// Stand-in for Minecraft 1.21.1's net.minecraft.tags.DamageTypeTags (plain; only what mo' mana and the host call).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FALL = create("is_fall"), IS_DROWNING = create("is_drowning"), IS_FIRE = create("is_fire"),
            IS_EXPLOSION = create("is_explosion");

    private static TagKey<DamageType> create(String path) { return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path)); }
}
