// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel (plain; only what mo' mana and the host call).
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.*;
import org.jetbrains.annotations.*;

public class ClientLevel extends Level {
    private final ServerLevel server;
    public @Nullable LocalPlayer localPlayer;

    public ClientLevel(ServerLevel server) { super(server.dimension(), true); this.server = server; }

    private Entity view(Entity e) {
        if (localPlayer == null || e != localPlayer.serverPlayer()) return e;
        localPlayer.syncFromServer();
        return localPlayer;
    }

    @Override public @Nullable Entity getEntity(int id) {
        Entity e = server.getEntity(id);
        return e == null ? null : view(e);
    }

    @Override public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : server.getAllEntities()) out.add(view(e));
        return out;
    }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return server.getBiome(pos); }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override public long getGameTime() { return server.getGameTime(); }
}
