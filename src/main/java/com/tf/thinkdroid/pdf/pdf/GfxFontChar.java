package com.tf.thinkdroid.pdf.pdf;

/**
 * The next character of a string as a font decodes it: its code, how many bytes it took, its
 * Unicode mapping and its advance and origin (in 1/1000 text space units).
 */
final class GfxFontChar {

    /** the longest Unicode string that one character code maps to */
    static final int maxUnicodeString = 8;

    /**
     * Holds uLen code points in u, at most maxUnicodeString.
     */
    int code;
    /** number of bytes used */
    int n;
    int[] u = new int[maxUnicodeString];
    int uLen;
    int dx;
    int dy;
    int originX;
    int originY;
}
