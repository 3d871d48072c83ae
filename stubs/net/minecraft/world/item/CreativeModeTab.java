// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.CreativeModeTab (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import dev.architectury.registry.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;

public class CreativeModeTab {
    private final Builder b;

    CreativeModeTab(Builder b) { this.b = b; }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return b.title; }

    /**
     * Rebuilt on each call here; Minecraft returns the list last filled by buildContents.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        b.items.accept(new ItemDisplayParameters(false), items::add);
        CreativeTabRegistry.appended(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(this)).forEach(i -> items.add(new ItemStack(i.get())));
        return items;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component title = Component.empty();
        private DisplayItemsGenerator items = (parameters, output) -> {};

        public Builder title(Component title) { this.title = title; return this; }
        /**
         * Ignores the icon here; Minecraft's builder keeps it as the tab's icon.
         */
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator items) { this.items = items; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
