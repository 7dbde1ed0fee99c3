package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

/**
 * DrawingML theme font name table.
 *
 */
public enum ThemeFontFace {
	
    // Fonts
    mj_lt(1000, "+mj-lt"), mj_ea(1001, "+mj-ea"), mj_cs(1002, "+mj-cs"), mn_lt(1003, "+mn-lt"), mn_ea(1004, "+mn-ea"), mn_cs(1005, "+mn-cs");

  
    /**
     * Indices 1000 to 1005 identify theme fonts.
     */
    private int idx;
    /**
     * Names use the DrawingML theme font references, with "+mj" for the major fonts and "+mn" for
     * the minor fonts.
     */
    private String name;

   

    private ThemeFontFace(int idx, String name) {
        this.idx = idx;
        this.name = name;
    }

    /**
     * Returns the face with the given index, or null.<br>
     *
     * @param key
     * @return
     */
    public static ThemeFontFace getKey(int key) {
        // A linear search over six constants. Keys with no match return null.
        for (ThemeFontFace idx : values()) {
            if (idx.idx == key) {
                return idx;
            }
        }
        return null;
    }

    /**
     * Returns the face with the given name, or null.<br>
     *
     * @param name
     * @return
     */
    public static ThemeFontFace getKey(String name) {
        for (ThemeFontFace idx : values()) {
            // Matching is exact and case-sensitive. A null name returns null rather than throwing.
            if (idx.name.equals(name)) {
                return idx;
            }
        }
        return null;
    }

    public final int getIndex() {
        return this.idx;
    }

    public final String getName() {
        return this.name;
    }
    
    /**
     * Check whether the font index is  a theme font index or not
     * 
     * @param fontIndex
     * @return
     */
    public static boolean isThemeFont(int fontIndex) {
        
        boolean flag = false;
    
        for (ThemeFontFace font : ThemeFontFace.values()) {
            if (font.getIndex() ==  fontIndex) {
                flag = true;
                break;
            }
        }
        
        return flag;
    } 
}
