// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ByteTag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte value) { super(value); }

    public static ByteTag valueOf(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }
    public byte getId() { return TAG_BYTE; }
}
