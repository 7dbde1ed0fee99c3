package com.tf.thinkdroid.pdf.pdf;

/**
 * The border of an annotation: type (1 solid, 2 dashed, 3 beveled, 4 inset, 5 underlined), width,
 * dash pattern (or null) and color.
 */
final class AnnotBorderStyle {

    int type;
    double width;
    double[] dash;
    double r, g, b;

    /**
     * The dash array is stored as given, not copied, so later changes to the caller's array show
     * here.
     */
    AnnotBorderStyle(int type, double width, double[] dash, double r, double g, double b) {
        this.type = type;
        this.width = width;
        this.dash = dash;
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
