// Stand-in for Architectury's dev.architectury.networking.NetworkManager (plain; only what mo' mana and the host call).
package dev.architectury.networking;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    public interface PacketContext {
        Player getPlayer();
        void queue(Runnable task);
    }

    public interface NetworkReceiver<T> { void receive(T value, PacketContext context); }

    private record Channel(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, @Nullable NetworkReceiver<?> receiver) {}

    private static final Map<String, Channel> CHANNELS = new HashMap<>();
    private static @Nullable ServerPlayer clientPlayer;

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        CHANNELS.put(side + " " + type.id(), new Channel(codec, receiver));
    }

    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CHANNELS.putIfAbsent(Side.S2C + " " + type.id(), new Channel(codec, null));
    }

    public static void setClientPlayer(@Nullable ServerPlayer player) { clientPlayer = player; }

    /**
     * Encodes, decodes and calls the receiver at once, and only for the attached client player,
     * instead of sending over the connection as Architectury does.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel ch = channel(Side.S2C, payload);
        CustomPacketPayload copy = transfer(ch, payload);
        player.connection.received.add(copy);
        Player local = Minecraft.getInstance().player;
        if (ch.receiver() != null && player == clientPlayer) deliver(ch, copy, local != null ? local : player);
    }

    /**
     * Takes a player, unlike Architectury's payload-only sendToServer.
     */
    public static void sendToServer(ServerPlayer player, CustomPacketPayload payload) {
        Channel ch = channel(Side.C2S, payload);
        deliver(ch, transfer(ch, payload), player);
    }

    private static Channel channel(Side side, CustomPacketPayload payload) {
        Channel ch = CHANNELS.get(side + " " + payload.type().id());
        if (ch == null) throw new IllegalStateException("Unknown " + side + " payload type " + payload.type().id());
        return ch;
    }

    @SuppressWarnings("unchecked")
    private static CustomPacketPayload transfer(Channel ch, CustomPacketPayload payload) {
        StreamCodec<RegistryFriendlyByteBuf, Object> codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) ch.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        return (CustomPacketPayload) codec.decode(buf);
    }

    private record Context(Player getPlayer) implements PacketContext {
        /**
         * Runs the task at once, unlike Architectury, which queues it for the game thread.
         */
        public void queue(Runnable task) { task.run(); }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Channel ch, CustomPacketPayload payload, Player player) {
        ((NetworkReceiver<CustomPacketPayload>) ch.receiver()).receive(payload, new Context(player));
    }
}
