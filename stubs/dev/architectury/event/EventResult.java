// Stand-in for Architectury's dev.architectury.event.EventResult (plain; only what mo' mana and the host call).
package dev.architectury.event;

import org.jetbrains.annotations.Nullable;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null), TRUE = new EventResult(true, true),
            FALSE = new EventResult(true, false), DEFAULT = new EventResult(true, null);

    private final boolean interrupt;
    private final @Nullable Boolean value;

    private EventResult(boolean interrupt, @Nullable Boolean value) {
        this.interrupt = interrupt;
        this.value = value;
    }

    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }
    public static EventResult interruptDefault() { return DEFAULT; }

    public boolean interruptsFurtherEvaluation() { return interrupt; }
    public @Nullable Boolean value() { return value; }
    public boolean isTrue() { return Boolean.TRUE.equals(value); }
    public boolean isFalse() { return Boolean.FALSE.equals(value); }

    @Override
    public String toString() { return interrupt ? "interrupt(" + value + ")" : "pass"; }
}
