// Stand-in helper with no Minecraft counterpart (it replaces the resource-pack and data-pack loaders): classpath JSON lookup.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public final class ClasspathResources {
    private ClasspathResources() {}

    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : ClasspathResources.class.getClassLoader();
    }

    public static Map<ResourceLocation, String> listJson(String root, String folder) {
        Map<ResourceLocation, String> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(loader().getResources(root))) {
                URI uri = url.toURI();
                FileSystem fs = null;
                if (uri.getScheme().equals("jar")) {
                    try { fs = FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {  }
                }
                try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    for (Path nsDir : namespaces.sorted().toList()) {
                        Path dir = nsDir.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String rel = dir.relativize(f).toString().replace('\\', '/');
                                ResourceLocation id = ResourceLocation.tryParse(nsDir.getFileName().toString().replace("/", "") + ":"
                                        + rel.substring(0, rel.length() - 5));
                                if (id != null) out.putIfAbsent(id, Files.readString(f, StandardCharsets.UTF_8));
                            }
                        }
                    }
                } finally {
                    if (fs != null) fs.close();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static List<String> readAll(String resourcePath) {
        List<String> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(resourcePath))) {
                URLConnection c = url.openConnection();
                c.setUseCaches(false);
                try (InputStream in = c.getInputStream()) {
                    out.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
