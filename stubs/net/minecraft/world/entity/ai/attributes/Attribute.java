// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.Attribute (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }
    public String getDescriptionId() { return descriptionId; }
    /**
     * Stores no sync flag, unlike the game.
     */
    public Attribute setSyncable(boolean syncable) { return this; }

    public double sanitizeValue(double value) { return value; }
}
