// Stand-in for Architectury's dev.architectury.registry.registries.DeferredRegister (plain; only what mo' mana and the host call).
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> registryKey;
    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, ResourceKey<Registry<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String path, Supplier<? extends R> supplier) {
        return register(ResourceLocation.fromNamespaceAndPath(modId, path), supplier);
    }

    public <R extends T> RegistrySupplier<R> register(ResourceLocation id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(id, supplier);
        entries.add(entry);
        if (registered) entry.registerInto(BuiltInRegistries.registry(registryKey));
        return entry;
    }

    public void register() {
        if (registered) throw new IllegalStateException("DeferredRegister for " + registryKey.location() + " already registered");
        registered = true;
        Registry<T> registry = BuiltInRegistries.registry(registryKey);
        for (Entry<?> e : entries) e.registerInto(registry);
    }

    @SuppressWarnings("unchecked")
    private static <X> X cast(Object o) { return (X) o; }

    private final class Entry<R extends T> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> factory;
        private final List<Consumer<R>> listeners = new ArrayList<>();
        private R value;

        Entry(ResourceLocation id, Supplier<? extends R> factory) {
            this.id = id;
            this.factory = factory;
        }

        void registerInto(Registry<T> registry) {
            R v = factory.get();
            Registry.register(registry, id, v);
            value = v;
            for (Consumer<R> l : listeners) l.accept(v);
            listeners.clear();
        }

        public R get() {
            if (value == null) throw new IllegalStateException("Registry object " + id + " is not registered yet");
            return value;
        }

        public ResourceLocation getId() { return id; }

        public ResourceKey<R> getKey() { return ResourceKey.create(cast(registryKey), id); }

        public boolean isPresent() { return value != null; }

        public void listen(Consumer<R> callback) {
            if (value != null) callback.accept(value);
            else listeners.add(callback);
        }

        @Override
        public String toString() { return "RegistrySupplier[" + id + "]"; }
    }
}
