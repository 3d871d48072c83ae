// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponents (plain; only what mo' mana and the host call).
package net.minecraft.core.component;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    /**
     * The name is stored as its plain string, so styling and translation are lost, unlike the
     * game's text component codec.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.STRING.xmap(Component::literal, Component::getString));
    /**
     * Rarity is written by its upper-case enum name, whereas the game's codec uses lower-case
     * names such as "common".
     */
    public static final DataComponentType<Rarity> RARITY = register("rarity", Codec.STRING.xmap(Rarity::valueOf, Rarity::name));
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", ItemAttributeModifiers.CODEC);

    private static <T> DataComponentType<T> register(String path, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(path), DataComponentType.<T>builder().persistent(codec).build());
    }
}
