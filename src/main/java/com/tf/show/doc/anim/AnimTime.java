package com.tf.show.doc.anim;

/**
 * A time of the timing model (ST_TLTime): a number of milliseconds, or "indefinite".
 */
public final class AnimTime {

    /** The time that never ends. */
    public static final AnimTime INDEFINITE = new AnimTime(-1L);

    /** No time. */
    public static final AnimTime ZERO = new AnimTime(0L);

    private static final String INDEFINITE_VALUE = "indefinite";

    private final long millis;

    /** Reads "indefinite" or a number of milliseconds. */
    public AnimTime(String value) {
        // "indefinite" must match exactly, before trimming; any other text must parse as a long.
        this(INDEFINITE_VALUE.equals(value) ? -1L : Long.parseLong(value.trim()));
    }

    public AnimTime(long millis) {
        this.millis = millis;
    }

    public static AnimTime valueOf(long millis) {
        // Folds every negative count into the shared INDEFINITE, which the constructor does not
        // do.
        return millis < 0 ? INDEFINITE : new AnimTime(millis);
    }

    /** Returns the time in milliseconds, or -1 when indefinite. */
    public long value() {
        return millis;
    }

    public boolean isIndefinite() {
        // Any negative count is treated as indefinite, not only -1.
        return millis < 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnimTime && ((AnimTime) o).millis == millis;
    }

    @Override
    public int hashCode() {
        // Mixes both halves of the long, the same way Long.hashCode does.
        return (int) (millis ^ (millis >>> 32));
    }

    /** Returns the value as written in the file. */
    @Override
    public String toString() {
        return millis < 0 ? INDEFINITE_VALUE : Long.toString(millis);
    }
}
