// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.ServerLevelAccessor (plain; only what mo' mana and the host call).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
