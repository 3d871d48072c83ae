// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language (plain; only what mo' mana and the host call).
package net.minecraft.locale;

import com.google.gson.*;
import java.util.*;
import net.minecraft.server.packs.resources.ClasspathResources;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            ClasspathResources.listJson("assets", "lang").forEach((id, copies) -> {
                if (id.getPath().equals("en_us"))
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(copies.get(0)).getAsJsonObject().entrySet())
                        if (e.getValue().isJsonPrimitive()) instance.entries.putIfAbsent(e.getKey(), e.getValue().getAsString());
            });
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
