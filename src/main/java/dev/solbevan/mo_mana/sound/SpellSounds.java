package dev.solbevan.mo_mana.sound;

import dev.solbevan.mo_mana.manipulation.ManaManipulation;
import dev.solbevan.mo_mana.manipulation.ManaManipulations;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Spell sounds heard by everyone nearby. Each school has its own pitch; higher tiers sound louder
 * and deeper.
 */
public final class SpellSounds {

    private SpellSounds() {
    }

    public static void cast(ServerLevel world, Vec3 at, ManaManipulation manipulation, ManipulationTier tier) {
        play(world, at, ModSounds.SPELL_CAST, manipulation, tier);
    }

    public static void impact(ServerLevel world, Vec3 at, ManaManipulation manipulation, ManipulationTier tier) {
        play(world, at, ModSounds.SPELL_IMPACT, manipulation, tier);
    }

    private static void play(ServerLevel world, Vec3 at, SoundEvent sound, ManaManipulation manipulation,
                             ManipulationTier tier) {
        // indexOf gives -1 for a school not in ALL. For example, index 2 at tier ordinal 1 plays
        // at 0.8 + 0.14 - 0.1 = 0.84.
        int school = ManaManipulations.ALL.indexOf(manipulation);
        // Schools spread from 0.8 to 1.22; an unknown school sits at 1.0.
        float pitch = (school < 0 ? 1.0f : 0.8f + 0.07f * school) - 0.1f * tier.ordinal();
        // Tier ordinals 0, 1 and 2 give 0.7, 0.85 and 1.0.
        float volume = 0.7f + 0.15f * tier.ordinal();
        // A null player sends the sound to everyone in range, the caster included.
        world.playSound(null, at.x, at.y, at.z, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
