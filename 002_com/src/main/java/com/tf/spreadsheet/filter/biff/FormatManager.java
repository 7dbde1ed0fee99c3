/*
 * Converts document formatting values into the index values written to the file. Most lookups
 * return a value's position in a table from FormatConv and fall back when nothing matches. The
 * BIFF7 flag affects only border mapping.
 */
package com.tf.spreadsheet.filter.biff;

import com.tf.spreadsheet.filter.FormatConv;

public final class FormatManager extends FormatConv
{
    /**
     * Holds 58 entries, so getPaletteIndex accepts 0 to 57. For example, index 0 gives 8 and index
     * 2 gives 59. Any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final int [] COLOR_INDEX_MAP = {
    		8, 60, 59, 58, 56, 18, 62, 63, 16, 53, 19, 17, 21, 12, 54, 23, 10, 52,
            50, 57, 49, 48, 20, 55, 14, 51, 13, 11, 15, 40, 61, 22, 45, 47, 43, 42, 41, 44, 46, 9, 24, 25, 26, 27, 28,
            29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 64, 65};
    
    private boolean m_Biff7;

    public FormatManager(boolean biff7) {
		this.m_Biff7 = biff7;
	}
    
    public final boolean isBiff7() {
		return m_Biff7;
	}

	public static short getXf(short xf) {
        // A value of 0 maps to 0x00F (15). Any other value is shifted by 20, so 3 becomes 23.
        return (xf == 0x00 ? (short)0x00F : (short)(xf + 20 ));
    }

    public static short getRotation(short rot)
    {
        return rot;
    }

    public static short getIndent(short indent)
    {
        return indent;
    }

    public static short getDiagGrbit(byte grbit)
    {
        return grbit;
    }
        
    public final short getBorderIndex(int border) {
    	// BIFF7 folds these border types into types 25 and 33
    	if (this.isBiff7()) {
    		if (border == 57 || 
    				border == 49) {
    			border = 25;
    		}
    		if (border == 58 ||
    				border == 66 ||
    				border == 50 ||
    				border == 42) {
    			border = 33;
    		}
    	}
    	
    	// Returns the first matching position. An unmatched border is returned unchanged, cast to
    	// short.
    	for (int n = 0; n < BORDER_TYPE_MAP.length; n++) {
            if (border == BORDER_TYPE_MAP[n]) {
                return (short) n;
            }
        }
        return (short) border;
    }

    public static short getIndexPattern(int pattern) {
        for (int n = 0; n < PATTERN_TYPE_MAP.length; n++) {
            if (pattern == PATTERN_TYPE_MAP[n]) {
                return (short) n;
            }
        }
        // As with borders, an unknown pattern passes through unchanged.
        return (short) pattern;
    }

    public static short getIndexHAlignment(int align) {
        for (int n = 0; n < HORZ_ALIGN_MAP.length; n++) {
            if (align == HORZ_ALIGN_MAP[n]) {
                return (short) n;
            }
        }
        // Unlike borders and patterns, an unmatched alignment maps to 0.
        return (short) 0;
    }

    public static short getIndexVAlignment(int align) {
        for (int n = 0; n < VERT_ALIGN_MAP.length; n++) {
            if (align == VERT_ALIGN_MAP[n]) {
                return (short) n;
            }
        }
        return (short) 0;
    }
    public static short getPaletteIndex(int idx) {
        return (short)COLOR_INDEX_MAP[idx];
    }
}
