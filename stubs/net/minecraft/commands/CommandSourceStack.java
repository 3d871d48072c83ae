// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandSourceStack (plain; only what mo' mana and the host call).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final @Nullable Entity entity;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final String textName;

    public CommandSourceStack(CommandSource source, @Nullable Entity entity, MinecraftServer server, int permissionLevel, String textName) {
        this.source = source;
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public MinecraftServer getServer() { return server; }
    public @Nullable Entity getEntity() { return entity; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException(() -> "A player is required to run this command here");
    }

    /**
     * Feedback always reaches the source here, and admins are told whenever broadcastToAdmins is
     * true; the game first checks the source's acceptsSuccess and the sendCommandFeedback game
     * rule.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        if (broadcastToAdmins) for (ServerPlayer p : server.getPlayerList().getPlayers())
            if (p != source && server.getPlayerList().isOp(p.getUUID()))
                p.sendSystemMessage(Component.literal("[" + textName + ": ").append(text).append("]").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    public void sendFailure(Component message) { source.sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED)); }

    public Collection<String> getOnlinePlayerNames() { return server.getPlayerList().getPlayers().stream().map(ServerPlayer::getScoreboardName).toList(); }
}
