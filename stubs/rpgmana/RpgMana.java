// Stand-in for the other ("RPG") mana mod that mo' mana hands players' pools to when it is loaded: its two attributes and its per-player pool.
package rpgmana;

import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;

public final class RpgMana {
    public static final String MOD_ID = "rpgmana";
    public static Holder<Attribute> MANA, MANA_REGEN;
    private static final Map<UUID, Double> POOLS = new HashMap<>();

    /** Loads the mod: its attributes (given to players from now on) and a pool that regenerates every tick. */
    public static void init() {
        MANA = attribute("mana", 100);
        MANA_REGEN = attribute("mana_regen", 1);
        DefaultAttributes.put(EntityType.PLAYER, Player.createAttributes().add(MANA).add(MANA_REGEN).build());
        TickEvent.SERVER_POST.register(server -> {
            for (ServerPlayer p : server.getPlayerList().getPlayers()) addMana(p, p.getAttributeValue(MANA_REGEN) / 20.0);
        });
        Platform.declareModLoaded(MOD_ID);
    }

    private static Holder<Attribute> attribute(String name, double base) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath(MOD_ID, name),
                new RangedAttribute("attribute.name." + MOD_ID + "." + name, base, 0, 100_000).setSyncable(true));
    }

    /** A pool starts full; it may run below zero, and never rises past the maximum. */
    public static double mana(Player p) { return POOLS.getOrDefault(p.getUUID(), p.getAttributeValue(MANA)); }
    public static void addMana(Player p, double delta) {
        double max = p.getAttributeValue(MANA), current = mana(p);
        POOLS.put(p.getUUID(), delta > 0 ? Math.max(current, Math.min(max, current + delta)) : current + delta);
    }
}
