package dev.solbevan.mo_mana.sound;

import dev.architectury.registry.registries.DeferredRegister;
import dev.solbevan.mo_mana.MoMana;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

/**
 * The mod's sound events. Plain {@link SoundEvent}s, so they can go straight to
 * {@code playSound}; {@link #register()} puts them in the sound registry.
 */
public final class ModSounds {

    /**
     * Entries reach the platform registry only when register() runs.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(MoMana.MOD_ID, Registries.SOUND_EVENT);

    public static final SoundEvent CAST_PREPARED = add("cast_prepared");
    public static final SoundEvent CATASTROPHE = add("catastrophe");
    public static final SoundEvent SPELL_CAST = add("spell_cast");
    public static final SoundEvent SPELL_IMPACT = add("spell_impact");

    private ModSounds() {
    }

    /**
     * The event is made once and the supplier hands back that same instance, so the constant and
     * the registered entry are one object. The path is both the registry name and the id path.
     */
    private static SoundEvent add(String path) {
        SoundEvent sound = SoundEvent.createVariableRangeEvent(MoMana.id(path));
        SOUNDS.register(path, () -> sound);
        return sound;
    }

    /**
     * Call once during init. Before that the constants exist but are not in the sound registry.
     */
    public static void register() {
        SOUNDS.register();
    }
}
