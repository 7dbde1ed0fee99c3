package com.tf.drawing.vml.model;

/**
 * The style attribute of a VML shape: its CSS position and size. Values left at their defaults
 * are not written.
 */
public class StyleAttribute {

    /**
     * Written only when not null.
     */
    public String position = null;

    /** Position and size in points, for shapes placed on the page. */
    public float margin_left = 0;
    public float margin_top = 0;
    public float width_point = 0;
    public float height_point = 0;

    /** Position and size in the parent group's coordinates, for shapes inside a group. */
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;

    public int z_index = 0;

    public String mso_position_horizontal = null;
    public String mso_position_horizontal_relative = null;
    public String mso_position_vertical = null;
    public String mso_position_vertical_relative = null;
    public String mso_wrap_style = null;
    public String visibility = null;

    public StyleAttribute() {
    }

    /**
     * @return the style text, such as "position:absolute;margin-left:10pt;width:100pt"
     */
    public String toVml() {
        StringBuilder b = new StringBuilder();
        append(b, "position", position);
        // Point values take precedence: when either point size is non-zero the group coordinates
        // are not written, and zero margins are still written.
        if (width_point != 0 || height_point != 0) {
            append(b, "margin-left", format(margin_left) + "pt");
            append(b, "margin-top", format(margin_top) + "pt");
            append(b, "width", format(width_point) + "pt");
            append(b, "height", format(height_point) + "pt");
        } else if (width != 0 || height != 0) {
            append(b, "left", String.valueOf(left));
            append(b, "top", String.valueOf(top));
            append(b, "width", String.valueOf(width));
            append(b, "height", String.valueOf(height));
        }
        // Only a z-index of 0 is left out; negative values are written.
        if (z_index != 0) {
            append(b, "z-index", String.valueOf(z_index));
        }
        append(b, "mso-position-horizontal", mso_position_horizontal);
        append(b, "mso-position-horizontal-relative", mso_position_horizontal_relative);
        append(b, "mso-position-vertical", mso_position_vertical);
        append(b, "mso-position-vertical-relative", mso_position_vertical_relative);
        append(b, "mso-wrap-style", mso_wrap_style);
        append(b, "visibility", visibility);
        return b.toString();
    }

    private static void append(StringBuilder b, String name, String value) {
        if (value != null) {
            // Semicolons go only between entries, none before the first or after the last.
            if (b.length() > 0) {
                b.append(';');
            }
            b.append(name).append(':').append(value);
        }
    }

    private static String format(float value) {
        // Whole values lose the decimal part: 10.0 gives "10", 10.5 gives "10.5".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
