package dev.solbevan.mo_mana.item;

import java.util.ArrayList;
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

    /**
     * A school already grafted is upgraded in place by a higher tier (no free slot needed) and
     * otherwise occupied; a new school is appended while a slot is free. Grafts beyond a lowered
     * slot count are kept.
     */
    public static Outcome resolve(List<Runegraft> existing, Runegraft incoming, int slots) {
        // Schools are compared by identity, and the first graft of the incoming school decides.
        for (int i = 0; i < existing.size(); i++) {
            Runegraft graft = existing.get(i);
            if (graft.school() == incoming.school()) {
                // An incoming tier that is the same or lower leaves the grafts untouched.
                if (!graft.tier().upgradesTo(incoming.tier())) {
                    return new Outcome(Result.OCCUPIED, existing);
                }
                List<Runegraft> upgraded = new ArrayList<>(existing);
                // The upgrade keeps the graft's slot position.
                upgraded.set(i, incoming);
                // Changed results are immutable copies; unchanged results hand back existing
                // itself.
                return new Outcome(Result.UPGRADED, List.copyOf(upgraded));
            }
        }
        // Only a new school needs a slot; with more grafts than slots, none is dropped.
        if (existing.size() >= slots) {
            return new Outcome(Result.FULL, existing);
        }
        List<Runegraft> applied = new ArrayList<>(existing);
        applied.add(incoming);
        return new Outcome(Result.APPLIED, List.copyOf(applied));
    }
}
