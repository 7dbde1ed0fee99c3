/*
 * Static lookup tables, indexed by a source code value, that FormatManager reads to convert
 * alignment, border, pattern, text direction and color codes.
 */
package com.tf.spreadsheet.filter;

/**
 * Lookup tables for converting cell format values.
 */
public class FormatConv {

    /**
     * Each non-zero entry is a distinct single bit, so FormatManager's reverse lookups can match
     * values by equality.
     */
    protected static final int[] HORZ_ALIGN_MAP = { /* 0 */0, /* 1 */8388608, /* 2 */
            16777216, /* 3 */33554432, /* 4 */
            67108864, /* 5 */134217728, /* 6 */
            268435456, /* 7 */536870912
    };

    protected static final int[] VERT_ALIGN_MAP = { /* 0 */0, /* 1 */524288, /* 2 */1048576,
            /* 3 */2097152, /* 4 */4194304, };

    /**
     * The last entry is Integer.MIN_VALUE, which is the sign bit alone.
     */
    protected static final int[] DIRECT_ALIGN_MAP = { 0, 131072, Integer.MIN_VALUE };

    /**
     * Indexed by the codes that getBorder takes; any code of 14 or more falls outside the table,
     * and getBorder returns 0.
     */
    protected static final int[] BORDER_TYPE_MAP = { 0, 1, 2, 33, 25, 3, 10, 17, 42, 49, 50, 57, 58, 66 };

    protected static final int[] PATTERN_TYPE_MAP = { 0, 1, 3, 19, 26, 45, 37, 20, 28, 25, 40, 13, 5, 4, 12, 9, 34,
            18, 10 };

    protected static final byte[] LINE_STYLE_MAP = { 0, /* 1 */32, /* 2 */
            16, /* 3 */48, /* 4 */56, /* 5 */
            5, /* 6 */88, /* 7 */80, /* 8 */
            72 };

    protected static final byte[] LINE_WIDTH_MAP = { 1, 1, 2, 3 };

    /** filter color -> calc color */
    public static final int[] TO_CALC_COLOR_INDEX_MAP = { 0, // 0(unused)
            39, // 1
            16, // 2
            27, // 3
            13, // 4
            26, // 5
            24, // 6
            28, // 7
            8, // 8
            11, // 9
            5, // 10
            10, // 11
            22, // 12
            12, // 13
            31, // 14
            15, // 15
            40, // 16
            41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 29,
            36, 35, 34, 37, 32, 38, 33, 21, 20, 18, 25,
            17, 9, 14, 23, 4, 19, 3, 2, 1, 30,
            6, 7, 56, 57 };
    
    /** calc color map -> filter color */
    public static final int[] TO_EXCEL_COLOR_INDEX_MAP = { 0,
            52, 51, 50, 48,
            10,
            54,
            55, 8,
            45, 11,
            9, 13,
            4, 46, 15, 2, 44,
            42, 49, 41, 40, 12, 47, 6, 43, 5, 3,
            7, 32, 53, 14,
            37, 39, 35, 34,
            33, 36, 38, 1,
            16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
            56, 57 };
}
