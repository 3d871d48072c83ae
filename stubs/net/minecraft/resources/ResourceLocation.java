// Stand-in for Minecraft 1.21.1's net.minecraft.resources.ResourceLocation (plain; only what mo' mana and the host call).
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import java.util.regex.Pattern;
import org.jetbrains.annotations.Nullable;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    private static final Pattern VALID = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_./-]*");
    /**
     * A malformed string throws here, while Minecraft's codec returns an error result instead.
     */
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);

    public ResourceLocation {
        // Throws IllegalArgumentException, where Minecraft throws ResourceLocationException.
        if (!VALID.matcher(getNamespace + ":" + getPath).matches()) throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    public static @Nullable ResourceLocation tryParse(@Nullable String id) {
        try {
            return parse(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toLanguageKey(String prefix) { return prefix + "." + getNamespace + "." + getPath.replace('/', '.'); }

    public String toString() { return getNamespace + ":" + getPath; }

    public int compareTo(ResourceLocation o) {
        int c = getPath.compareTo(o.getPath);
        return c != 0 ? c : getNamespace.compareTo(o.getNamespace);
    }
}
