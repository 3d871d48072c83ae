// Stand-in helper with no Minecraft counterpart (it replaces the resource-pack and data-pack loaders): classpath JSON lookup.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ClasspathResources {
    private static final ClassLoader LOADER = ClasspathResources.class.getClassLoader();

    public static Map<ResourceLocation, String> listJson(String root, String folder) {
        Map<ResourceLocation, String> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(LOADER.getResources(root))) {
                if (url.getProtocol().equals("jar")) try {
                    FileSystems.newFileSystem(url.toURI(), Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (Files.isDirectory(dir)) try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String rel = dir.relativize(f).toString().replace('\\', '/');
                                out.putIfAbsent(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
                                        rel.substring(0, rel.length() - 5)), Files.readString(f));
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

    public static List<String> readAll(String resourcePath) {
        List<String> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(LOADER.getResources(resourcePath)))
                try (InputStream in = url.openStream()) {
                    out.add(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
