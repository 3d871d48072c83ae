// Stand-in for Architectury's dev.architectury.event.events.common.LootEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.*;

public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = Event.of(ls -> (k, c, b) -> ls.forEach(l -> l.modifyLootTable(k, c, b)));

    interface ModifyLootTable { void modifyLootTable(ResourceKey<LootTable> key, LootTableModificationContext context, boolean builtin); }
    interface LootTableModificationContext { void addPool(LootPool.Builder pool); }
}
