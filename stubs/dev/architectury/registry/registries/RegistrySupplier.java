// Stand-in for Architectury's dev.architectury.registry.registries.RegistrySupplier (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistrySupplier<T> extends Supplier<T> {
    /** The registered value; throws if its DeferredRegister has not registered yet. */
    @Override
    T get();

    ResourceLocation getId();

    ResourceKey<T> getKey();

    boolean isPresent();

    /** Runs the callback once the value is registered (at once if it already is). */
    void listen(Consumer<T> callback);
}
