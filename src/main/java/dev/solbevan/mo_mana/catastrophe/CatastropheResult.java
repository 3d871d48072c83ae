package dev.solbevan.mo_mana.catastrophe;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * The catastrophe roll after a cast.
 *
 * @param description what happened, told to the caster; null when nothing did
 * @param chance      the chance the roll had
 */
public record CatastropheResult(@Nullable Component description, double chance) {

    /** Whether the catastrophe struck. */
    public boolean occurred() {
        // Depends on the description alone. A miss carries null however high its chance was.
        return description != null;
    }
}
