package dev.solbevan.mo_mana.compat;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

import org.jetbrains.annotations.Nullable;

/**
 * The RPG mana mod's own attributes ({@code rpgmana:mana}, {@code rpgmana:mana_regen}), which
 * tattoos retarget onto when that mod owns the pool. Null while the mod is absent or the
 * attribute is not registered.
 */
public final class RpgManaAttributes {

    private RpgManaAttributes() {
    }

    @Nullable
    public static Holder<Attribute> mana() {
        return resolve("mana");
    }

    @Nullable
    public static Holder<Attribute> manaRegen() {
        return resolve("mana_regen");
    }

    @Nullable
    private static Holder<Attribute> resolve(String path) {
        // With the mod absent, this returns null without touching the registry.
        if (!ManaCompat.deferred()) {
            return null;
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ManaCompat.RPG_MANA_MOD_ID, path);
        // The lookup runs on every call and is not cached. An id the mod never registered gives
        // null rather than an exception.
        return BuiltInRegistries.ATTRIBUTE.getHolder(id).orElse(null);
    }
}
