package com.tf.spreadsheet.filter;

/**
 * Maps between the color indexes of files (the 56 palette entries, BIFF indexes 8 to 63 counted
 * from 0) and the palette of a book.
 */
public final class CVFormatStyler {

    private CVFormatStyler() {
    }

    /** For each palette entry of a file, the book's color index. */
    public static final int[] nColorMap = new int[56];

    /** For each color index of a book, the palette entry written to a file. */
    public static final int[] nConvertedColorMap = new int[58];

    static {
        for (int i = 0; i < nColorMap.length; i++) {
            nColorMap[i] = FormatConv.TO_CALC_COLOR_INDEX_MAP[i];
        }
        // Book indexes 0..55 come from the table; book indexes 56 and 57 map to palette entries 0
        // and 1.
        for (int i = 0; i < nConvertedColorMap.length; i++) {
            // the automatic colors are written as the palette's black and white
            nConvertedColorMap[i] = i < 56 ? FormatConv.TO_EXCEL_COLOR_INDEX_MAP[i] : i - 56;
        }
    }
}
