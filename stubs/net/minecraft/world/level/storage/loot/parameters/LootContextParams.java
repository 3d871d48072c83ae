// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.parameters.LootContextParams (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

/**
 * Only four parameters exist here; Minecraft also defines origin, damage source, block state, tool
 * and others.
 */
public final class LootContextParams {
    public static final LootContextParam<Entity> THIS_ENTITY = create("this_entity"), ATTACKING_ENTITY = create("attacking_entity"),
            DIRECT_ATTACKING_ENTITY = create("direct_attacking_entity");
    public static final LootContextParam<Player> LAST_DAMAGE_PLAYER = create("last_damage_player");

    private static <T> LootContextParam<T> create(String path) { return new LootContextParam<>(ResourceLocation.withDefaultNamespace(path)); }
}
