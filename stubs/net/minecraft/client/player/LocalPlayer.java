// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer (plain; only what mo' mana and the host call).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
    private final ServerPlayer s;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getGameProfileName());
        s = serverPlayer;
        setId(s.getId());
        setUUID(s.getUUID());
        syncFromServer();
    }

    public ServerPlayer serverPlayer() { return s; }

    public void syncFromServer() {
        setPos(s.getX(), s.getY(), s.getZ());
        xo = s.xo; yo = s.yo; zo = s.zo;
        setYRot(s.getYRot());
        setXRot(s.getXRot());
        yRotO = s.yRotO; xRotO = s.xRotO; yBodyRot = s.yBodyRot; yBodyRotO = s.yBodyRotO; yHeadRot = s.yHeadRot; yHeadRotO = s.yHeadRotO;
        tickCount = s.tickCount;
        setInvisible(s.isInvisible());
        setHealth(s.getHealth());
        for (EquipmentSlot slot : EquipmentSlot.values()) setItemSlot(slot, s.getItemBySlot(slot));
    }

    @Override public boolean isSpectator() { return s.isSpectator(); }
    @Override public boolean isPassenger() { return s.isPassenger(); }
}
