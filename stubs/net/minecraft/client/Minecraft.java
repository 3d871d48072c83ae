// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft (plain; only what mo' mana and the host call).
package net.minecraft.client;

import dev.architectury.networking.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.level.*;
import org.jetbrains.annotations.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    public final Options options = new Options();
    public final LevelRenderer levelRenderer = new LevelRenderer(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /**
     * Stub-only: binds the client level and player to a server player's level instead of a network
     * connection.
     */
    public void attach(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.serverLevel());
        player = level.localPlayer = new LocalPlayer(level, serverPlayer);
        NetworkManager.setClientPlayer(serverPlayer);
    }
}
