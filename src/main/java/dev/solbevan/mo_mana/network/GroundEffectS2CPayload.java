/*
 * Carries a ground field from server to clients as a fixed header (effect ordinal, origin block,
 * start tick) followed by a length-prefixed list of cells. The encoder and decoder handle the
 * fields in the same order. A change to one side must be mirrored on the other, or every later
 * field is misread.
 */
package dev.solbevan.mo_mana.network;

import dev.solbevan.mo_mana.MoMana;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → players: a ground field for the client to draw. {@code effectType} is a
 * {@code GroundEffectType} ordinal; each cell is a column offset from {@code origin} with its
 * surface height and the ticks (from {@code startTick}) at which it arrives and expires.
 */
public record GroundEffectS2CPayload(int effectType, BlockPos origin, long startTick, List<Cell> cells)
        implements CustomPacketPayload {

    /**
     * dx and dz are offsets from origin, not absolute coordinates, and both ticks count from
     * startTick. A cell with arrivalTick 4 and expiryTick 40 arrives four ticks after startTick
     * and expires forty ticks after it.
     */
    public record Cell(int dx, int dz, float surfaceYOffset, int arrivalTick, int expiryTick) {
    }

    public static final Type<GroundEffectS2CPayload> ID = new Type<>(MoMana.id("ground_effect"));

    public static final StreamCodec<RegistryFriendlyByteBuf, GroundEffectS2CPayload> CODEC =
            StreamCodec.ofMember((value, buf) -> {
                buf.writeVarInt(value.effectType);
                // Coordinates go as fixed four-byte ints; a VarInt would take five bytes for any
                // negative coordinate.
                buf.writeInt(value.origin.getX());
                buf.writeInt(value.origin.getY());
                buf.writeInt(value.origin.getZ());
                buf.writeLong(value.startTick);
                // The count comes before the cells so the decoder knows how many five-field
                // records follow; an empty list writes only a zero.
                buf.writeVarInt(value.cells.size());
                for (Cell cell : value.cells) {
                    buf.writeVarInt(cell.dx);
                    buf.writeVarInt(cell.dz);
                    buf.writeFloat(cell.surfaceYOffset);
                    buf.writeVarInt(cell.arrivalTick);
                    buf.writeVarInt(cell.expiryTick);
                }
            }, buf -> {
                int effectType = buf.readVarInt();
                BlockPos origin = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
                long startTick = buf.readLong();
                int size = buf.readVarInt();
                List<Cell> cells = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so these reads follow the write
                    // order dx, dz, surfaceYOffset, arrivalTick, expiryTick.
                    cells.add(new Cell(buf.readVarInt(), buf.readVarInt(), buf.readFloat(), buf.readVarInt(),
                            buf.readVarInt()));
                }
                return new GroundEffectS2CPayload(effectType, origin, startTick, cells);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
