// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry (plain; only what mo' mana and the host call).
package net.minecraft.core;

import com.google.gson.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private @Nullable Map<ResourceLocation, Set<ResourceLocation>> tags;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Nothing freezes this registry, so registering works at any time, where the game rejects it
     * once the registry is frozen.
     */
    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public @Nullable ResourceLocation getKey(T value) {
        // Each lookup first runs BuiltInRegistries.bootstrap so the static holder classes fill the
        // registries on first use, instead of once at startup as in the game.
        BuiltInRegistries.bootstrap();
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        return Optional.ofNullable(byId.get(id));
    }

    public Stream<Holder.Reference<T>> holders() {
        BuiltInRegistries.bootstrap();
        return List.copyOf(byId.values()).stream();
    }

    public Iterator<T> iterator() { return holders().map(Holder::value).iterator(); }

    boolean isInTag(TagKey<T> tag, ResourceLocation id) {
        // Tags come once from JSON on the classpath under data/<namespace>/tags/<registry path>,
        // not from data packs. Every copy of a tag file is merged and a "replace" field is never
        // read.
        if (tags == null) {
            Map<ResourceLocation, List<String>> files = ClasspathResources.listJson("data", "tags/" + key.location().getPath());
            tags = new HashMap<>();
            for (ResourceLocation t : files.keySet()) tags.put(t, collect(files, t, new HashSet<>()));
        }
        return tags.getOrDefault(tag.location(), Set.of()).contains(id);
    }

    private static Set<ResourceLocation> collect(Map<ResourceLocation, List<String>> files, ResourceLocation tag, Set<ResourceLocation> into) {
        for (String text : files.getOrDefault(tag, List.of()))
            for (JsonElement e : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("values")) {
                String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (v.startsWith("#")) collect(files, ResourceLocation.parse(v.substring(1)), into);
                else into.add(ResourceLocation.parse(v));
            }
        return into;
    }
}
