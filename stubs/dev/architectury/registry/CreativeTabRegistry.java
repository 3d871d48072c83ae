// Stand-in for Architectury's dev.architectury.registry.CreativeTabRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;

public final class CreativeTabRegistry {
    private static final Map<ResourceKey<CreativeModeTab>, List<Supplier<? extends ItemLike>>> APPENDED = new LinkedHashMap<>();

    private CreativeTabRegistry() {}

    public static CreativeModeTab create(Consumer<CreativeModeTab.Builder> setup) {
        CreativeModeTab.Builder builder = CreativeModeTab.builder();
        setup.accept(builder);
        return builder.build();
    }

    @SafeVarargs
    public static void append(ResourceKey<CreativeModeTab> tab, Supplier<? extends ItemLike>... items) {
        APPENDED.computeIfAbsent(tab, k -> new ArrayList<>()).addAll(List.of(items));
    }

    public static List<ItemLike> appended(ResourceKey<CreativeModeTab> tab) {
        List<ItemLike> out = new ArrayList<>();
        for (Supplier<? extends ItemLike> s : APPENDED.getOrDefault(tab, List.of())) out.add(s.get());
        return out;
    }
}
