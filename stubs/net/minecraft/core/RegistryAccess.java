// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess (plain; only what mo' mana and the host call).
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = BuiltInRegistries::registry;

    <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key);
}
