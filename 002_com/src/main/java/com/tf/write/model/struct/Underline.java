/*
 * Underline style as an int type code plus an AutoableColor that starts as AUTO. setType turns a
 * style keyword into its code, and equals compares type and color.
 */
package com.tf.write.model.struct;

public final class Underline {
    public int type = 0;
    public AutoableColor color = AutoableColor.AUTO;
    
    /**
     * @param t The type to set.
     */
    public final void setType(String t) {
        // Because tt starts at 0, null, "none" and any unrecognised keyword all leave the type at
        // 0. Matching is case-sensitive, so "Single" also gives 0. Examples: "dash-long" gives 9
        // and "words" gives 1.
        int tt = 0;
        if (t != null) {
            if (t.equals("single")) {
                tt = 2;
            } else if (t.equals("words")) {
    			tt = 1;
            	
            } else if (t.equals("double")) {
                tt = 3;
            } else if (t.equals("thick")) {
                tt = 4;
            } else if (t.equals("dotted")) {
                tt = 5;
            } else if (t.equals("dotted-heavy")) {
                tt = 6;
            } else if (t.equals("dash")) {
                tt = 7;
            } else if (t.equals("dashed-heavy")) {
                tt = 8;
            } else if (t.equals("dash-long")) {
                tt = 9;
            } else if (t.equals("dash-long-heavy")) {
                tt = 10;
            } else if (t.equals("dot-dash")) {
                tt = 11;
            } else if (t.equals("dash-dot-heavy")) {
                tt = 12;
            } else if (t.equals("dot-dot-dash")) {
                tt = 13;
            } else if (t.equals("dash-dot-dot-heavy")) {
                tt = 14;
            } else if (t.equals("wave")) {
                tt = 15;
            } else if (t.equals("wavy-heavy")) {
                tt = 16;
            } else if (t.equals("wavy-double")) {
                tt = 17;
            } else if (t.equals("none")) {
                tt = 0;
            }
        } 
        this.type = tt;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass()) {
            Underline u = (Underline) o;
            if (type != u.type) return false;
            // Identical references, including both null, pass without calling equals. A null color
            // against a non-null one fails.
            if (color != u.color)
                if (color == null || !color.equals(u.color)) return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * color is concatenated directly, so a null color prints as "null".
     */
    public final String toString() {
        return "[Underline : type=" + type + ", color=" + color + "]";
    }
}
