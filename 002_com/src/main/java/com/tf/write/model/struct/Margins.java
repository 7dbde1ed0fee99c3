/*
 * Stores four margins with a width type for each and uses Integer.MIN_VALUE as the not-set marker
 * in both arrays. The is*Defined methods test for that marker, the getters read it as 0, and
 * convertTableWidths turns each value and type pair into a TableWidth. clone copies both arrays,
 * so the copy and the source change independently.
 */
package com.tf.write.model.struct;

import java.util.Arrays;

/**
 * margin data
 * 
 */
public final class Margins {
    /**
     * Index order matches the accessors: 0 top, 1 left, 2 bottom, 3 right.
     */
    public int[] margins = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
    /**
     * Width type of each margin. MIN_VALUE indicates that the type is not set.
     */
    public int[] types = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        Margins newMargins = new Margins();
        
        newMargins.margins = margins.clone();
        newMargins.types = types.clone();
        
        return newMargins;
    }
    
    // is defined like "w:top"
    public final boolean isTopDefined() {
        return margins[0] != Integer.MIN_VALUE;
    }

    public final boolean isTopTypeDefined() {
        return types[0] != Integer.MIN_VALUE;
    }    
    
    public final boolean isLeftDefined() {
        return margins[1] != Integer.MIN_VALUE;
    }

    public final boolean isLeftTypeDefined() {
        return types[1] != Integer.MIN_VALUE;
    }    
    
    public final boolean isBottomDefined() {
        return margins[2] != Integer.MIN_VALUE;
    }

    public final boolean isBottomTypeDefined() {
        return types[2] != Integer.MIN_VALUE;

    }

    public final boolean isRightDefined() {
        return margins[3] != Integer.MIN_VALUE;
    }

    public final boolean isRightTypeDefined() {
        return types[3] != Integer.MIN_VALUE;
    }
    
    /**
     * Top value, or 0 if the value is not set.
     */
    public final int getTop() {
        return margins[0] != Integer.MIN_VALUE ? margins[0] :0;
    }

    /**
     * Left value, or 0 if the value is not set.
     */
    public final int getLeft() {
        return margins[1] != Integer.MIN_VALUE ? margins[1] :0;
    }

    /**
     * Bottom value, or 0 if the value is not set.
     */
    public final int getBottom() {
        return margins[2] != Integer.MIN_VALUE ? margins[2] :0;
    }

    /**
     * Right value, or 0 if the value is not set.
     */
    public final int getRight() {
        return margins[3] != Integer.MIN_VALUE ? margins[3] :0;
    }

    /**
     * Rewrites this object's own arrays while converting: a margin below zero becomes 0 and a type
     * below zero becomes 2, the MIN_VALUE marker included, so afterwards every is*Defined method
     * returns true. Margins {MIN, 100, MIN, 50} with types {MIN, 1, MIN, MIN} yield (0,2),
     * (100,1), (0,2), (50,2).
     */
    public final TableWidth[] convertTableWidths() {
        TableWidth[] tableWidths = new TableWidth[margins.length];
        
        for (int i = 0; i < margins.length; i++) {
            // Negative values are replaced by defaults.
            if (margins[i] < 0) {
                margins[i] = 0;
            }
            if (types[i] < 0) {
                types[i] = 2;
            }
            tableWidths[i] = new TableWidth(margins[i], types[i]);
        }
        
        return tableWidths;
    }
    
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        final Margins other = (Margins) obj;
        
        // The raw arrays are compared, so an unset margin and an explicit 0 differ here even
        // though getTop returns 0 for both.
        if (!Arrays.equals(margins, other.margins)) {
            return false;
            
        } else if (!Arrays.equals(types, other.types)) {
            return false;
        }
        
        return true;
    }
    
    public final String toString() {
        // Margins print through the getters, so unset shows as 0, but types print raw, so an unset
        // type shows as -2147483648.
        return String.format("[Margins : top=%d(%d), left=%d(%d), bottom=%d(%d), right=%d(%d)]", getTop(), types[0], 
                getLeft(), types[1], getBottom(), types[2], getRight(), types[3]);
    }
}
