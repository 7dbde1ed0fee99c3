/*
 * Converts formatting codes in both directions using the FormatConv tables. All methods except two
 * are static. The only instance state is the biff7 flag, which changes getColorIndex and is
 * reported by isBiff7. Range checks guard only the upper end, so a negative code makes the table
 * reads throw ArrayIndexOutOfBoundsException.
 */
package com.tf.spreadsheet.filter;

/**
 * Class for conversion between various XLS formatting and common definitions
 */
public final class FormatManager extends FormatConv {
    
    /**
     * If true, the format manager is for biff7.
     */
    private boolean m_Biff7;
    
    // *** construction *** //
    public FormatManager(boolean biff7)
    {
        m_Biff7 = biff7;
    }

    // *** conversion *** //
    public static byte getBorder(int aAlc)
    {
        if (aAlc >= BORDER_TYPE_MAP.length) {
            return 0; // UNKNOWN 
        }
        return (byte) BORDER_TYPE_MAP[aAlc];
    }

    public static byte getPattern(int aAlc)
    {
        if (aAlc >= PATTERN_TYPE_MAP.length) {
            return 0; // UNKNOWN 
        }
        return (byte) PATTERN_TYPE_MAP[aAlc];
    }

    /**
     * XF indexes below 20 map to 0; others are shifted down by 20.
     */
    public static short getXf(short aXf)
    {
        if (aXf < 20) {
            return 0;
        }
        // Example: 25 becomes 5, while 19 becomes 0.
        return (short) (aXf - 20);
    }

    public static int getFontIndex(int aFont)
    {
        if (aFont > 4) {
            // Codes 4 and 5 both map to 4, because only codes above 4 are shifted down.
            return aFont - 1;
        }
        return aFont;
    }

    public final byte getColorIndex(int aFColorKey)
    {
        if (m_Biff7 && aFColorKey == 47) {
            // Under biff7, key 47 is read as 22 before the palette lookup.
            aFColorKey = 22;
        }
        return getPaletteIndex(aFColorKey);
    }

    public static byte getPaletteIndex(int aColorKey)
    {
        // Example: 10 becomes 2, which gives 16 through the table; 100 becomes 92, is clamped to
        // 56 and gives 56. Keys that equal 72 or 59 after the shift, such as 80, skip the table.
        if (aColorKey >= 8) {
            aColorKey -= 8;
        }
        if (aColorKey != 72 && aColorKey != 59) {
            if (aColorKey >= TO_CALC_COLOR_INDEX_MAP.length) {
                aColorKey = 56;
            }
            aColorKey = TO_CALC_COLOR_INDEX_MAP[aColorKey];
        } else {
            aColorKey = (byte) aColorKey;
        }
        return (byte) aColorKey;
    }

    public static byte getSchemeIndex(int aFLColor)
    {
        return (byte) (TO_EXCEL_COLOR_INDEX_MAP[aFLColor] + 8);
    }

    public static int getTextHAlignment(int aAlc)
    {
        // Code 4 yields the value stored at index 5 of the table, not index 4; getAlcH maps that
        // value back to 4.
        return aAlc == 4 ? 134217728 : HORZ_ALIGN_MAP[aAlc];
    }

    public static int getTextVAlignment(int aAlc)
    {
        // Other codes read one slot down; for example, 2 gives the entry at index 1, and code 0
        // makes the read throw.
        return aAlc == 7 ? 4194304 : VERT_ALIGN_MAP[aAlc - 1];
    }

    public static int getAlcH(int aHAlign)
    {
        if (aHAlign == 134217728) {
            return 4;
        }

        for (int i = 1; i < 4; ++i) {
            if (aHAlign == HORZ_ALIGN_MAP[i]) {
                return i;
            }
        }

        return 1;
    }

    public static int getAlcV(int aVAlign)
    {
        if (aVAlign == 4194304)
            return 7;

        for (int i = 0; i < 4; ++i) {
            if (aVAlign == VERT_ALIGN_MAP[i]) {
                return i + 1;
            }
        }

        return 1;
    }

    public static int getHAlignment(int aAlc)
    {
        if (aAlc >= HORZ_ALIGN_MAP.length) {
            return 0; // UNKNOWN
        }
        return HORZ_ALIGN_MAP[aAlc];
    }

    public static int getVAlignment(int aAlc)
    {
        if (aAlc >= VERT_ALIGN_MAP.length) {
            // Out-of-range codes fall back to the entry at index 2.
            return 1048576;
        }
        return VERT_ALIGN_MAP[aAlc];
    }

    public static boolean i2b(int flag)
    {
        // Only exactly 1 counts as true.
        return flag == 0x01;
    }
    
    /**
     * Indicates whether the biff version is 7.
     * 
     * @return true if the biff version is 7, false otherwise.
     */
    public final boolean isBiff7()
    {
        return m_Biff7;
    }
    
    public static int getTextDirection(int rot) {
    	if (rot >= DIRECT_ALIGN_MAP.length) {
    		return 0; //UNKNOWN
    	}
    	return DIRECT_ALIGN_MAP[rot];
    }
}
