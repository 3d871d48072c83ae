// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

import java.util.*;
import org.jetbrains.annotations.Nullable;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public @Nullable Tag put(String key, Tag value) { return tags.put(key, value); }
    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
    public void putUUID(String k, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public @Nullable Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        int id = contains(key) ? get(key).getId() : TAG_END;
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private double num(String k) { return get(k) instanceof NumericTag n ? n.getAsDouble() : 0; }
    /**
     * The cast truncates toward zero, so a stored -1.5 reads as -1 where the game's floating tags
     * floor it to -2. Likewise getBoolean reads 0.5 as true, which the game turns into byte 0,
     * false.
     */
    public int getInt(String k) { return (int) num(k); }
    public float getFloat(String k) { return (float) num(k); }
    public double getDouble(String k) { return num(k); }
    public boolean getBoolean(String k) { return num(k) != 0; }
    public String getString(String k) { return get(k) instanceof StringTag s ? s.getAsString() : ""; }
    public CompoundTag getCompound(String k) { return get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int type) { return get(k) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag(); }
    public boolean hasUUID(String k) { return get(k) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
    public UUID getUUID(String k) {
        int[] a = ((IntArrayTag) get(k)).getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void remove(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }
}
