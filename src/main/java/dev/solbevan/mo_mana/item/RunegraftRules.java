package dev.solbevan.mo_mana.item;

import java.util.List;

/** Decides what grafting a runegraft onto a staff does. */
public final class RunegraftRules {

    private RunegraftRules() {
    }

    public enum Result {
        /** A new school was grafted into a free slot. */
        APPLIED(true),
        /** The school's graft was raised to the incoming, higher tier. */
        UPGRADED(true),
        /** The school is already grafted at the same or a higher tier. */
        OCCUPIED(false),
        /** A new school and no free slot. */
        FULL(false);

        private final boolean changed;

        Result(boolean changed) {
            this.changed = changed;
        }

        /** Whether the staff's grafts changed (so the runegraft is used up). */
        public boolean changedAnything() {
            return changed;
        }
    }

    /** The result and the staff's grafts after it. */
    public record Outcome(Result result, List<Runegraft> grafts) {
    }

    public static Outcome resolve(List<Runegraft> existing, Runegraft incoming, int slots) {
        throw new UnsupportedOperationException("staff runegrafts (job 16): not written yet");
    }
}
