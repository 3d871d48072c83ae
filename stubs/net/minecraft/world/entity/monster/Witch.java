// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.monster.Witch (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Witch extends Monster {
    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }
}
