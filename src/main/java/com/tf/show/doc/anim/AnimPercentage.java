package com.tf.show.doc.anim;

/**
 * A percentage of the timing model (ST_Percentage), kept in thousandths of a percent: "100%" and
 * "100000" both mean the whole.
 */
public final class AnimPercentage {

    private final int permillicent;

    public AnimPercentage(int permillicent) {
        this.permillicent = permillicent;
    }

    /** Reads "12.5%" or a number of thousandths of a percent such as "12500". */
    public static AnimPercentage valueOf(String value) {
        // Trimmed first so that a trailing space does not hide the percent sign.
        String v = value.trim();
        if (v.endsWith("%")) {
            // "12.5%" gives 12.5 * 1000 = 12500; the sign is dropped before parsing.
            return new AnimPercentage(Math.round(Float.parseFloat(v.substring(0, v.length() - 1)) * 1000f));
        }
        // Parsed as a double and rounded, so "12500.6" reads as 12501.
        return new AnimPercentage((int) Math.round(Double.parseDouble(v)));
    }

    /** Makes a percentage from a fraction of the whole (1 for 100%). */
    public static AnimPercentage valueOf(float fraction) {
        // 0.125f gives 12500, and 1 gives 100000.
        return new AnimPercentage(Math.round(fraction * 100000f));
    }

    public static AnimPercentage valueOf(int permillicent) {
        return new AnimPercentage(permillicent);
    }

    /** Returns the value as a fraction of the whole: 1 for 100%. */
    public float percent() {
        return permillicent / 100000f;
    }

    /** Returns the value in thousandths of a percent. */
    public int permillicent() {
        return permillicent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnimPercentage && ((AnimPercentage) o).permillicent == permillicent;
    }

    @Override
    public int hashCode() {
        return permillicent;
    }

    /** Returns the value as written in the file. */
    @Override
    public String toString() {
        return Integer.toString(permillicent);
    }
}
