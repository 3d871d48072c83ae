// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess (plain; only what mo' mana and the host call).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = BuiltInRegistries::registry;

    <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key);

    default <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<T>> key) {
        try {
            return Optional.of(registryOrThrow(key));
        } catch (IllegalStateException e) {
            return Optional.empty();
        }
    }
}
