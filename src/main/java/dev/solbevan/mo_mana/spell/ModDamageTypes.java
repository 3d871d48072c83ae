package dev.solbevan.mo_mana.spell;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/** The mod's damage types (data/mo_mana/damage_type). */
public final class ModDamageTypes {

    /** Destabilized ground discharging into whoever stands on it. */
    public static final ResourceKey<DamageType> DESTABILIZE = key("destabilize");
    /** A beam of projected mana, such as a conjured caster's ranged strike. */
    public static final ResourceKey<DamageType> PROJECT = key("project");

    private ModDamageTypes() {
    }

    /**
     * Only a key. Building a source from it needs a damage type under that id in the data pack.
     */
    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, MoMana.id(path));
    }

    /** A school's own damage type: {@code mo_mana:<school>}. */
    public static ResourceKey<DamageType> of(ManaManipulation manipulation) {
        // Keeps only the path of the school's id, so the namespace is always replaced by mo_mana.
        return key(manipulation.id().getPath());
    }

    public static DamageSource source(ServerLevel world, ResourceKey<DamageType> key, @Nullable Entity attacker) {
        // Pass a null attacker for a source with no attacker.
        return world.damageSources().source(key, attacker);
    }
}
