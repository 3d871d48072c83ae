// Stand-in helper with no Minecraft counterpart (it replaces the resource-pack and data-pack loaders): classpath JSON lookup.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ClasspathResources {
    private static final ClassLoader LOADER = ClasspathResources.class.getClassLoader();

    // Every <root>/<ns>/<folder>/**.json on the classpath, by id, with the text of each copy in class path order.
    public static Map<ResourceLocation, List<String>> listJson(String root, String folder) {
        Map<ResourceLocation, List<String>> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(LOADER.getResources(root))) {
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (Files.isDirectory(dir)) try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String rel = dir.relativize(f).toString().replace('\\', '/');
                                out.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString(), rel.substring(0, rel.length() - 5)),
                                        id -> new ArrayList<>()).add(Files.readString(f));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
