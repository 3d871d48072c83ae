// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    private Items() {}

    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item BOOK = register("book", new Item.Properties());
    public static final Item DIRT = register("dirt", new Item.Properties());
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    public static final Item ZOMBIE_SPAWN_EGG = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("zombie_spawn_egg"),
            new SpawnEggItem(net.minecraft.world.entity.EntityType.ZOMBIE, 0x00AFAF, 0x799C65, new Item.Properties()));

    private static Item register(String path, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(path), new Item(properties));
    }
}
