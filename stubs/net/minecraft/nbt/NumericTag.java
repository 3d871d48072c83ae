// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NumericTag (plain; only what mo' mana and the host call).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;

    NumericTag(Number value) { this.value = value; }

    public int getAsInt() { return value.intValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    public String getAsString() { return value.toString(); }
}
