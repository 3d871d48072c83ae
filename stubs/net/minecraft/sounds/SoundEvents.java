// Stand-in for Minecraft 1.21.1's net.minecraft.sounds.SoundEvents (plain; only what mo' mana and the host call).
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Defines only seven sounds, each a variable-range event as in Minecraft.
 */
public final class SoundEvents {
    public static final SoundEvent POINTED_DRIPSTONE_BREAK = register("block.pointed_dripstone.break"), LIGHTNING_BOLT_IMPACT = register("entity.lightning_bolt.impact"),
            GLASS_BREAK = register("block.glass.break"), FIRECHARGE_USE = register("item.firecharge.use"), FIRE_EXTINGUISH = register("block.fire.extinguish"),
            AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime"), GENERIC_EXPLODE = register("entity.generic.explode");

    private static SoundEvent register(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
