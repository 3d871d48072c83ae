// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.Slot (plain; only what mo' mana and the host call).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class Slot {
    public final Inventory container;
    public final int index;

    public Slot(Inventory container, int index) { this.container = container; this.index = index; }

    public ItemStack getItem() { return container.getItem(index); }
    public void set(ItemStack stack) { container.setItem(index, stack); }
    public boolean mayPickup(Player player) { return true; }
}
