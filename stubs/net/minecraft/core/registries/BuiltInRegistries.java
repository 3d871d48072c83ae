// Stand-in for Minecraft 1.21.1's net.minecraft.core.registries.BuiltInRegistries (plain; only what mo' mana and the host call).
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final List<Registry<?>> ALL = new ArrayList<>();
    public static final Registry<Item> ITEM = make(Registries.ITEM);
    public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
    public static final Registry<Block> BLOCK = make(Registries.BLOCK);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    /**
     * The game keeps no biome or damage type fields here, since both come from data packs; here
     * they are fixed built-in registries.
     */
    public static final Registry<Biome> BIOME = make(Registries.BIOME);
    public static final Registry<DamageType> DAMAGE_TYPE = make(Registries.DAMAGE_TYPE);
    private static boolean bootstrapped;

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key) {
        Registry<T> r = new MappedRegistry<>(key);
        ALL.add(r);
        return r;
    }

    /**
     * Loading each listed class runs its static registrations, and a class missing from the
     * classpath is skipped silently. The game instead fills and freezes every built-in registry
     * during startup.
     */
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        for (String name : "sounds.SoundEvents core.particles.ParticleTypes world.level.block.Blocks world.item.Items world.entity.ai.attributes.Attributes world.effect.MobEffects world.entity.EntityType core.component.DataComponents world.item.CreativeModeTabs world.damagesource.DamageTypes world.level.biome.Biomes".split(" ")) {
            try {
                Class.forName("net.minecraft." + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow(() -> new IllegalStateException("Unknown registry: " + key.location()));
    }
}
