// Stand-in for Architectury's dev.architectury.registry.registries.DeferredRegister (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) { this.modId = modId; this.key = key; }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String path, Supplier<? extends R> supplier) {
        return register(ResourceLocation.fromNamespaceAndPath(modId, path), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(ResourceLocation id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(id, supplier);
        entries.add(entry);
        if (registered) entry.register();
        return entry;
    }

    public void register() {
        registered = true;
        entries.forEach(Entry::register);
    }

    private final class Entry<R extends T> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> factory;
        private final List<Consumer<R>> listeners = new ArrayList<>();
        private R value;

        Entry(ResourceLocation id, Supplier<? extends R> factory) { this.id = id; this.factory = factory; }

        void register() {
            value = Registry.register(BuiltInRegistries.registry(key), id, factory.get());
            listeners.forEach(l -> l.accept(value));
        }

        public R get() { return value; }
        public void listen(Consumer<R> callback) { if (value != null) callback.accept(value); else listeners.add(callback); }
    }
}
