package com.tf.thinkdroid.pdf.render;

/**
 * The colors a page is drawn in: backColor -1 keeps the document's own colors; otherwise the page
 * background is drawn in backColor and text in foreColor (e.g. a night mode).
 */
public final class ColorMode {

    public int backColor = -1;
    public int foreColor = 0;

    public ColorMode() {
    }

    public ColorMode(int backColor, int foreColor) {
        this.backColor = backColor;
        this.foreColor = foreColor;
    }

    /**
     * Equal when both colors match; hashCode uses the same two fields, so modes work as hash keys.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ColorMode)) {
            return false;
        }
        ColorMode m = (ColorMode) o;
        return m.backColor == backColor && m.foreColor == foreColor;
    }

    public int hashCode() {
        return backColor * 31 + foreColor;
    }
}
