// Stand-in for Minecraft 1.21.1's net.minecraft.server.ServerAdvancementManager (plain; only what mo' mana and the host call).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;

import org.jetbrains.annotations.Nullable;

// Advancements from every classpath data/<ns>/advancement/**.json.
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements;

    public ServerAdvancementManager(Map<ResourceLocation, AdvancementHolder> advancements) { this.advancements = advancements; }

    public static ServerAdvancementManager load() {
        Map<ResourceLocation, AdvancementHolder> out = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, List<String>> e : ClasspathResources.listJson("data", "advancement").entrySet()) {
            out.put(e.getKey(), new AdvancementHolder(e.getKey(), parse(JsonParser.parseString(e.getValue().get(0)).getAsJsonObject())));
        }
        return new ServerAdvancementManager(out);
    }

    private static Advancement parse(JsonObject json) {
        // Keeps only the title, chat announcement, criterion triggers and requirements, while
        // Minecraft also reads parents, rewards, icons and criterion conditions.
        JsonObject display = json.getAsJsonObject("display");
        Component title = display == null ? null : text(display.get("title"));
        boolean announce = display != null && (!display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean());
        Map<String, String> criteria = new LinkedHashMap<>();
        if (json.has("criteria")) {
            for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) {
                criteria.put(c.getKey(), c.getValue().getAsJsonObject().get("trigger").getAsString());
            }
        }
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> any = new ArrayList<>();
                for (JsonElement c : group.getAsJsonArray()) any.add(c.getAsString());
                requirements.add(any);
            }
        } else {
            for (String c : criteria.keySet()) requirements.add(List.of(c));
        }
        return new Advancement(title, announce, criteria, requirements);
    }

    // A text component: a plain string, {"translate": key} or {"text": ...}.
    private static @Nullable Component text(@Nullable JsonElement json) {
        if (json == null) return null;
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        JsonObject o = json.getAsJsonObject();
        // "with" arguments, "extra" siblings and styling are dropped and a JSON array throws,
        // while Minecraft reads all of these.
        return o.has("translate") ? Component.translatable(o.get("translate").getAsString()) : Component.literal(o.get("text").getAsString());
    }

    public @Nullable AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
