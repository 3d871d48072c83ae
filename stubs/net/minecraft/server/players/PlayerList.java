// Stand-in for Minecraft 1.21.1's net.minecraft.server.players.PlayerList (plain; only what mo' mana and the host call).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    // Player data saved when a player leaves, and advancement progress, both kept per UUID.
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfileName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void op(String name) { ops.add(Player.createPlayerUUID(name)); }
    public boolean isOp(UUID uuid) { return ops.contains(uuid); }

    private static void toSpawn(ServerPlayer player) {
        // Puts the player on top of the column at x 0, z 0, rather than at the world spawn or a
        // respawn point as Minecraft does.
        player.moveTo(0.5, player.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5, 0.0F, 0.0F);
    }

    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = playerData.get(player.getUUID());
        if (saved != null) player.load(saved);
        else toSpawn(player);
        add(player, player.serverLevel());
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
    }

    private void add(ServerPlayer player, ServerLevel level) {
        players.add(player);
        level.addFreshEntity(player);
        getPlayerAdvancements(player);
    }

    public void remove(ServerPlayer player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        // Saved data stays in memory, not on disk as in Minecraft.
        playerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        Entity.RemovalReason reason = keepAllPlayerData ? Entity.RemovalReason.CHANGED_DIMENSION : Entity.RemovalReason.KILLED;
        players.remove(old);
        old.remove(reason);
        ServerLevel level = keepAllPlayerData ? old.serverLevel() : server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfileName());
        player.connection = old.connection;
        player.restoreFrom(old, keepAllPlayerData);
        player.setId(old.getId());
        if (keepAllPlayerData) player.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        else toSpawn(player);
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, player, keepAllPlayerData);
        add(player, level);
        PlayerEvent.PLAYER_RESPAWN.invoker().respawn(player, keepAllPlayerData, reason);
        return player;
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements progress = advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(player));
        progress.setPlayer(player);
        return progress;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.displayClientMessage(message, overlay);
    }
}
