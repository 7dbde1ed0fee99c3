package com.tf.write.model.struct;

/**
 * The page borders of a section: four border slots (0 top, 1 left, 2 bottom, 3 right) and how they
 * are placed.
 */
public final class PageBorder extends Borders {

    /** 0 in front of the text, 1 behind it (index in ISectionValue.Z_ORDER_NAME). */
    public int _zorder = 0;

    /** The pages with the borders: 0 all, 1 the first, 2 all but the first (ISectionValue.DISPLAY_NAME). */
    public int _display = 0;

    /** What the border distance is measured from: 0 the text, 1 the page edge (ISectionValue.OFFSET_FROM_NAME). */
    public int _offsetFrom = 0;

    /**
     * The loops in equals, hashCode and toString assume exactly four slots.
     */
    protected final Border[] initBorders() {
        return new Border[4];
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageBorder)) {
            return false;
        }
        PageBorder pb = (PageBorder) obj;
        // The placement fields are compared first; the same lines with a different placement are
        // not equal.
        if (pb._zorder != _zorder || pb._display != _display || pb._offsetFrom != _offsetFrom) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // A null slot equals only a null slot; Border.equals decides the rest.
            if (borders[i] == null ? pb.borders[i] != null : !borders[i].equals(pb.borders[i])) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Hashes the same fields as equals: placement first, then each slot, with 0 for an empty
        // one.
        int h = (_zorder * 31 + _display) * 31 + _offsetFrom;
        for (int i = 0; i < 4; i++) {
            h = 31 * h + (borders[i] == null ? 0 : borders[i].hashCode());
        }
        return h;
    }

    public final String toString() {
        // The names are in slot order 0 to 3; empty slots are left out of the text.
        String[] names = { "TOP", "LEFT", "BOTTOM", "RIGHT" };
        String str = "zorder=" + _zorder + ", display=" + _display + ", offsetFrom=" + _offsetFrom + "\n";
        for (int i = 0; i < 4; i++) {
            if (borders[i] != null) {
                str = str + "[" + names[i] + "] : " + borders[i].toString() + "\n";
            }
        }
        return str;
    }
}
