// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.animal.sniffer.Sniffer (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.animal.sniffer;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Sniffer extends PathfinderMob {
    public Sniffer(EntityType<? extends Sniffer> type, Level level) { super(type, level); }
}
