// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel (plain; only what mo' mana and the host call).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private @Nullable LocalPlayer localPlayer;

    public ClientLevel(ServerLevel server) {
        super(server.dimension(), true);
        this.server = server;
    }

    public ServerLevel serverLevel() { return server; }

    public void setLocalPlayer(@Nullable LocalPlayer player) { this.localPlayer = player; }

    private Entity view(Entity e) {
        LocalPlayer lp = localPlayer;
        if (lp != null && e == lp.serverPlayer()) {
            lp.syncFromServer();
            return lp;
        }
        return e;
    }

    @Override
    public @Nullable Entity getEntity(int id) {
        Entity e = server.getEntity(id);
        return e == null ? null : view(e);
    }

    public Iterable<Entity> entitiesForRendering() { return getAllEntities(); }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : server.getAllEntities()) out.add(view(e));
        return out;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Player p : server.players()) out.add((Player) view(p));
        return out;
    }

    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return false; }

    @Override public int getMaxLocalRawBrightness(BlockPos pos) { return server.getMaxLocalRawBrightness(pos); }

    @Override public boolean canSeeSky(BlockPos pos) { return server.canSeeSky(pos); }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return server.getBiome(pos); }

    @Override public long getGameTime() { return server.getGameTime(); }

    @Override public boolean addFreshEntity(Entity entity) { return false; }
}
