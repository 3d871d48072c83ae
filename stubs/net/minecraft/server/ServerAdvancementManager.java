// Stand-in for Minecraft 1.21.1's net.minecraft.server.ServerAdvancementManager (plain; only what mo' mana and the host call).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;

import org.jetbrains.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements;

    public ServerAdvancementManager(Map<ResourceLocation, AdvancementHolder> advancements) {
        this.advancements = new LinkedHashMap<>(advancements);
    }

    public static ServerAdvancementManager load() {
        Map<ResourceLocation, AdvancementHolder> out = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, String> e : ClasspathResources.listJson("data", "advancement").entrySet()) {
            out.put(e.getKey(), new AdvancementHolder(e.getKey(), parse(JsonParser.parseString(e.getValue()).getAsJsonObject())));
        }
        return new ServerAdvancementManager(out);
    }

    private static Advancement parse(JsonObject json) {
        Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString()))
                : Optional.empty();
        Component title = null, description = null;
        boolean announce = false;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            title = text(display.get("title"));
            description = text(display.get("description"));
            announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
        }
        Map<String, String> criteria = new LinkedHashMap<>();
        if (json.has("criteria")) {
            for (Map.Entry<String, JsonElement> c : json.getAsJsonObject("criteria").entrySet()) {
                JsonElement trigger = c.getValue().isJsonObject() ? c.getValue().getAsJsonObject().get("trigger") : null;
                criteria.put(c.getKey(), trigger == null ? "" : trigger.getAsString());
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
        return new Advancement(parent, title, description, announce, criteria, requirements);
    }

    private static @Nullable Component text(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        if (json.isJsonArray()) {
            MutableComponent all = Component.empty();
            for (JsonElement part : json.getAsJsonArray()) {
                Component c = text(part);
                if (c != null) all.append(c);
            }
            return all;
        }
        JsonObject o = json.getAsJsonObject();
        MutableComponent c;
        if (o.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (o.has("with")) for (JsonElement arg : o.getAsJsonArray("with")) args.add(text(arg));
            c = Component.translatable(o.get("translate").getAsString(), args.toArray());
        } else {
            c = Component.literal(o.has("text") ? o.get("text").getAsString() : "");
        }
        if (o.has("extra")) {
            JsonArray extra = o.getAsJsonArray("extra");
            for (JsonElement part : extra) {
                Component e = text(part);
                if (e != null) c.append(e);
            }
        }
        return c;
    }

    public @Nullable AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
