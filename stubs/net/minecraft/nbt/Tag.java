// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.Tag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    default Tag copy() { return this; }

    default String getAsString() { return toString(); }
}
