// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.ListTag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

import java.util.ArrayList;

public final class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }

    /**
     * Reads any numeric element, where Minecraft reads only the exact tag type.
     */
    private double num(int i) { return i < size() && get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i < size() ? get(i).getAsString() : ""; }
    public float getFloat(int i) { return (float) num(i); }
    public double getDouble(int i) { return num(i); }

    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : this) c.add(t.copy());
        return c;
    }
}
