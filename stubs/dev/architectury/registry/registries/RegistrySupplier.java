// Stand-in for Architectury's dev.architectury.registry.registries.RegistrySupplier (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.function.*;

public interface RegistrySupplier<T> extends Supplier<T> {
    void listen(Consumer<T> callback);
}
