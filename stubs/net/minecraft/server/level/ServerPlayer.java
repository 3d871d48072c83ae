// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer (plain; only what mo' mana and the host call).
package net.minecraft.server.level;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return server.getPlayerList().getPlayerAdvancements(this); }
    /**
     * Gives only 4 or 0, while Minecraft gives an operator the level set for them in the ops list.
     */
    @Override protected int getPermissionLevel() { return server.getPlayerList().isOp(getUUID()) ? 4 : 0; }
    @Override protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        connection.sendPacket(new ClientboundSystemChatPacket(message, actionBar));
    }

    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    @Override public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        connection.sendPacket(new ClientboundSoundPacket(sound, source, getX(), getY(), getZ(), volume, pitch));
    }

    @Override public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        // Broadcasts every death, while Minecraft checks the showDeathMessages rule.
        if (dead && !wasDead) server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
    }

    public void restoreFrom(ServerPlayer old, boolean alive) {
        getAttributes().assignBaseValues(old.getAttributes());
        // The inventory is copied even after death, where Minecraft keeps it only with
        // keepInventory or in spectator mode.
        getInventory().replaceWith(old.getInventory());
        setHealth(alive ? old.getHealth() : getMaxHealth());
        if (alive) for (MobEffectInstance effect : old.getActiveEffects()) addEffect(new MobEffectInstance(effect));
    }
}
