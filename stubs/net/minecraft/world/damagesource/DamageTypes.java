// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageTypes (plain; only what mo' mana and the host call).
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = register("generic", "generic");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("out_of_world", "outOfWorld");
    public static final ResourceKey<DamageType> FALL = register("fall", "fall");
    public static final ResourceKey<DamageType> DROWN = register("drown", "drown");
    public static final ResourceKey<DamageType> IN_FIRE = register("in_fire", "inFire");
    public static final ResourceKey<DamageType> ON_FIRE = register("on_fire", "onFire");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
    public static final ResourceKey<DamageType> EXPLOSION = register("explosion", "explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = register("player_explosion", "explosion.player");

    // Mods' damage types: every classpath data/<ns>/damage_type/*.json ({"message_id": ...}).
    static {
        for (Map.Entry<ResourceLocation, List<String>> e : ClasspathResources.listJson("data", "damage_type").entrySet()) {
            // Reads only message_id from the first copy of each id, while Minecraft's damage types
            // also carry scaling and exhaustion from the same JSON.
            String msgId = JsonParser.parseString(e.getValue().get(0)).getAsJsonObject().get("message_id").getAsString();
            BuiltInRegistries.DAMAGE_TYPE.register(e.getKey(), new DamageType(msgId));
        }
    }

    private DamageTypes() {}

    private static ResourceKey<DamageType> register(String path, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path));
        BuiltInRegistries.DAMAGE_TYPE.register(key.location(), new DamageType(msgId));
        return key;
    }
}
