/*
 * Describes shading as a style number and three AutoableColor values (color, fill, background),
 * each starting as AutoableColor.AUTO. The values are read and written through accessors or the
 * public fields, compared field by field in equals, and copied by clone. The background color is
 * private, so it is reachable only through its accessor pair or the four-argument constructor.
 */
package com.tf.write.model.struct;

import com.tf.write.constant.IShadeValue;

public final class Shade implements IShadeValue {
    public int style = 0;
    public AutoableColor fill = AutoableColor.AUTO;
    public AutoableColor color = AutoableColor.AUTO;
    private AutoableColor bgColor = AutoableColor.AUTO;

    public Shade() {

    }

    /**
     * The argument order is style, color, fill, bgColor, and clone relies on this order to put
     * each value into the matching field.
     */
    public Shade(int style, AutoableColor color, AutoableColor fill, AutoableColor bgColor) {
        this.style = style;
        this.color = color;
        this.fill = fill;
        this.bgColor = bgColor;
    }

    /**
     * @return Returns the style.
     */
    public final int getStyle() {
        return style;
    }

    /**
     * @param style The style to set.
     */
    public final void setStyle(int style) {
        this.style = style;
    }

    /**
     * @return Returns the color.
     */
    public final AutoableColor getColor() {
        return color;
    }

    /**
     * @param color The color to set.
     */
    public final void setColor(AutoableColor color) {
        this.color = color;
    }

    /**
     * @return Returns the fill.
     */
    public final AutoableColor getFill() {
        return fill;
    }

    /**
     * @param fill The fill to set.
     */
    public final void setFill(AutoableColor fill) {
        this.fill = fill;
    }

    /**
     * @return Returns the bgColor.
     */
    public final AutoableColor getBgColor() {
        return bgColor;
    }

    /**
     * @param bgColor The bgColor to set.
     */
    public final void setBgColor(AutoableColor bgColor) {
        this.bgColor = bgColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj) return false;
        // The exact runtime class must match. Style is compared first, then each color, with null
        // handled on either side.
        if (getClass() == obj.getClass()) {
            Shade s = (Shade) obj;
            if (style != s.style) return false;
            // Color 동등 검사
            if (color == null) {
                if (s.color != null) return false;
            } else if (!color.equals(s.color)) return false;
            // BG Color 동등 검사
            if (bgColor == null) {
                if (s.bgColor != null) return false;
            } else if (!bgColor.equals(s.bgColor)) return false;
            // Fill Color 동등 검사
            if (fill == null) {
                if (s.fill != null) return false;
            } else if (!fill.equals(s.fill)) return false;

            return true;
        }

        return false;
    }

    /**
     * Shallow copy: the new Shade shares the same AutoableColor objects as this one.
     */
    public final Shade clone() {
        return new Shade(style, color, fill, bgColor);
    }

    /**
     * A null color prints as the word null instead of throwing.
     */
    public final String toString() {
        String buf = "[Shade : ";
        buf += "style=" + style + ", ";
        buf += "color=" + (color != null ? color.toString() : "null") + ", ";
        buf += "fill = " + (fill != null ? fill.toString() : "null") + ", ";
        buf += "bgColor=" + (bgColor != null ? bgColor.toString() : "null") + "]";
        return buf;
    }
}
