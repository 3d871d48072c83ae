// Stand-in for Architectury's dev.architectury.event.EventResult (plain; only what mo' mana and the host call).
package dev.architectury.event;

import org.jetbrains.annotations.*;

public record EventResult(boolean interruptsFurtherEvaluation, @Nullable Boolean value) {
    public static EventResult pass() { return new EventResult(false, null); }
    public boolean isFalse() { return Boolean.FALSE.equals(value); }
}
