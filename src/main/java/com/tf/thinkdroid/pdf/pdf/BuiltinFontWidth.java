package com.tf.thinkdroid.pdf.pdf;

/**
 * The width of one glyph of a built-in font, in 1/1000 text space units.
 */
final class BuiltinFontWidth {

    final String name;
    /**
     * The WX value from the metrics, truncated to an integer.
     */
    final int width;

    BuiltinFontWidth(String name, int width) {
        this.name = name;
        this.width = width;
    }
}
