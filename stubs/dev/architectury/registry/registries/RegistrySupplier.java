// Stand-in for Architectury's dev.architectury.registry.registries.RegistrySupplier (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistrySupplier<T> extends Supplier<T> {
    @Override
    T get();

    ResourceLocation getId();

    ResourceKey<T> getKey();

    boolean isPresent();

    void listen(Consumer<T> callback);
}
