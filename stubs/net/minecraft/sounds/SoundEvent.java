// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvent (plain; only what mo' mana and the host call).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location); }
}
