// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry (plain; only what mo' mana and the host call).
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tagCache = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public @Nullable T get(@Nullable ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        Holder.Reference<T> ref = id == null ? null : byId.get(id);
        return ref == null ? null : ref.value();
    }

    @Override public @Nullable ResourceLocation getKey(T value) {
        BuiltInRegistries.bootstrap();
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        return Optional.ofNullable(byId.get(id));
    }

    @Override public Set<ResourceLocation> keySet() {
        BuiltInRegistries.bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override public Stream<Holder.Reference<T>> holders() {
        BuiltInRegistries.bootstrap();
        return new ArrayList<>(byId.values()).stream();
    }

    @Override public Iterator<T> iterator() { return holders().map(Holder.Reference::value).iterator(); }

    @Override public List<Holder<T>> getTag(TagKey<T> tag) {
        List<Holder<T>> out = new ArrayList<>();
        for (ResourceLocation id : tagIds(tag.location())) {
            Holder.Reference<T> ref = byId.get(id);
            if (ref != null) out.add(ref);
        }
        return out;
    }

    boolean isInTag(TagKey<T> tag, ResourceLocation id) { return tagIds(tag.location()).contains(id); }

    private synchronized Set<ResourceLocation> tagIds(ResourceLocation tag) {
        Set<ResourceLocation> cached = tagCache.get(tag);
        if (cached != null) return cached;
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        collect(tag, ids, new HashSet<>());
        tagCache.put(tag, ids);
        return ids;
    }

    private void collect(ResourceLocation tag, Set<ResourceLocation> into, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        String path = "data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json";
        for (String text : ClasspathResources.readAll(path)) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (!json.has("values")) continue;
            for (JsonElement e : json.getAsJsonArray("values")) {
                String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                ResourceLocation id = ResourceLocation.tryParse(v.startsWith("#") ? v.substring(1) : v);
                if (id == null) continue;
                if (v.startsWith("#")) collect(id, into, seen);
                else into.add(id);
            }
        }
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
