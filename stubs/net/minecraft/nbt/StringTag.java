// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.StringTag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag valueOf(String value) { return new StringTag(value); }
    public byte getId() { return TAG_STRING; }
    public String getAsString() { return value; }
}
