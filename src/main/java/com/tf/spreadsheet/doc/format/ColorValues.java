package com.tf.spreadsheet.doc.format;

/**
 * The color table of a book: 56 palette colors in the book's own order (FormatConv.TO_CALC_COLOR_INDEX_MAP
 * gives the index of each BIFF color 8 to 63), then the automatic foreground (56, black) and the automatic
 * background (57, white).
 */
public interface ColorValues {

    /** Index of the automatic (window text) color. */
    byte AUTOMATIC_FOREGROUND = 56;

    /** Index of the automatic (window background) color. */
    byte AUTOMATIC_BACKGROUND = 57;

    /** The default colors, as 0xRRGGBB. */
    int[] DEFAULT_PALETTE = {
            0x000000, 0x993300, 0x333300, 0x003300, 0x003366, 0x000080, 0x333399, 0x333333,
            0x800000, 0xFF6600, 0x808000, 0x008000, 0x008080, 0x0000FF, 0x666699, 0x808080,
            0xFF0000, 0xFF9900, 0x99CC00, 0x339966, 0x33CCCC, 0x3366FF, 0x800080, 0x969696,
            0xFF00FF, 0xFFCC00, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x00CCFF, 0x993366, 0xC0C0C0,
            0xFF99CC, 0xFFCC99, 0xFFFF99, 0xCCFFCC, 0xCCFFFF, 0x99CCFF, 0xCC99FF, 0xFFFFFF,
            0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
            0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
            0x000000, 0xFFFFFF};
}
