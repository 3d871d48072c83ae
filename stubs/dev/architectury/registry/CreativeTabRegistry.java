// Stand-in for Architectury's dev.architectury.registry.CreativeTabRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public final class CreativeTabRegistry {
    private static final Map<ResourceLocation, List<Supplier<? extends ItemLike>>> APPENDED = new HashMap<>();

    public static CreativeModeTab create(Consumer<CreativeModeTab.Builder> setup) {
        CreativeModeTab.Builder builder = CreativeModeTab.builder();
        setup.accept(builder);
        return builder.build();
    }

    @SafeVarargs
    public static void append(ResourceKey<CreativeModeTab> tab, Supplier<? extends ItemLike>... items) {
        // Only records the suppliers for appended(); Architectury instead adds the items to the
        // tab's contents.
        APPENDED.computeIfAbsent(tab.location(), k -> new ArrayList<>()).addAll(List.of(items));
    }

    public static List<Supplier<? extends ItemLike>> appended(@Nullable ResourceLocation tab) { return APPENDED.getOrDefault(tab, List.of()); }
}
