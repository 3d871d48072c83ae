// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.PlayerAdvancements (plain; only what mo' mana and the host call).
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import dev.architectury.event.events.common.PlayerEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public void setPlayer(ServerPlayer player) { this.player = player; }

    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress p = progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress(holder.value().requirements()));
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        if (!wasDone && p.isDone()) {
            Advancement a = holder.value();
            // Announces as fixed English text with no game-rule check, whereas Minecraft sends a
            // translatable message only when the announceAdvancements rule is on.
            if (a.announceChat() && a.title() != null) {
                player.getServer().getPlayerList().broadcastSystemMessage(Component.literal(
                        player.getName().getString() + " has made the advancement [" + a.title().getString() + "]"), false);
            }
            PlayerEvent.PLAYER_ADVANCEMENT.invoker().award(player, holder);
        }
        return true;
    }

    public boolean isDone(AdvancementHolder holder) {
        AdvancementProgress p = progress.get(holder.id());
        return p != null && p.isDone();
    }
}
