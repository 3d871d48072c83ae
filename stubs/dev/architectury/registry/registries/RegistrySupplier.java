// Stand-in for Architectury's dev.architectury.registry.registries.RegistrySupplier (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.function.*;
import net.minecraft.resources.*;

public interface RegistrySupplier<T> extends Supplier<T> {
    ResourceLocation getId();
    boolean isPresent();
    void listen(Consumer<T> callback);
}
