// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ItemLike (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.world.item.*;

public interface ItemLike {
    Item asItem();
}
