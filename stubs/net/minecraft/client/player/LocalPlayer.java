// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer (plain; only what mo' mana and the host call).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfileName());
        this.serverPlayer = serverPlayer;
        setId(serverPlayer.getId());
        setUUID(serverPlayer.getUUID());
        syncFromServer();
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public void syncFromServer() {
        ServerPlayer s = serverPlayer;
        setPos(s.getX(), s.getY(), s.getZ());
        xo = s.xo;
        yo = s.yo;
        zo = s.zo;
        setYRot(s.getYRot());
        setXRot(s.getXRot());
        yRotO = s.yRotO;
        xRotO = s.xRotO;
        yBodyRot = s.yBodyRot;
        yBodyRotO = s.yBodyRotO;
        yHeadRot = s.yHeadRot;
        yHeadRotO = s.yHeadRotO;
        tickCount = s.tickCount;
        setInvisible(s.isInvisible());
        setHealth(s.getHealth());
        for (EquipmentSlot slot : EquipmentSlot.values()) setItemSlot(slot, s.getItemBySlot(slot));
    }

    @Override
    public boolean isSpectator() { return serverPlayer.isSpectator(); }

    @Override
    public boolean isCreative() { return serverPlayer.isCreative(); }

    @Override
    public boolean isPassenger() { return serverPlayer.isPassenger(); }
}
