/*
 * Models a set of text columns: an ordered list of Col entries plus optional equalWidth, num, sep
 * and space settings, each null until its setter runs. The plain getNum and getSpace substitute
 * defaults of 1 and 720 for unset values, while the overloads taking a boolean return the raw
 * field, null included. equals, clone and toString all go through the defaulted getters,
 * getColumnWidths flattens the list into one int array, and clone deep-copies the entries through
 * Col.clone.
 */
package com.tf.write.model.struct;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Columns
 */
public final class Cols implements Cloneable {
    /**
     * Entries keep insertion order; size, elementAt, getElements and getColItems all read this
     * same Vector, and the last two return the live list itself rather than a copy.
     */
    private Vector<Col> cols = new Vector<Col>();
    private Boolean equalWidth;
    private Integer num;
    private Boolean sep;
    private Integer space;
    
    @SuppressWarnings({ "deprecation" })
    public final int size() {
        return cols.size();
    }
    
    @SuppressWarnings({ "deprecation" })
    public final void addCol(Col col) {
        cols.addElement(col);
    }
    
    @SuppressWarnings({ "deprecation" })
    public final Col elementAt(int i) {
        return cols.elementAt(i);
    }
    
    public final Vector<Col> getElements() {
        return cols;
    }
    
    /**
     * If num does not exist, returns 1.
     */
    public final Integer getNum() {
        return num != null ? num : 1;
    }
    
    public final int getNumInt() {
        return num != null ? num : 1;
    }
    
    /**
     * The flag is ignored; any argument returns the raw field, so null means num was never set.
     */
    public final Integer getNum(boolean returnRealI) {
        return num;
    }
    
    public final Boolean getEqualWidth() {
        return equalWidth;
    }
    
    /**
     * Unboxes equalWidth, so a value must be set first; hasEqualWidth tells whether one exists.
     */
    public final boolean getEqualWidthBoolean() {
        return equalWidth;
    }
    
    public final boolean hasEqualWidth() {
        return equalWidth != null;
    }
    
    public final Boolean getSep() {
        return sep;
    }
    
    public final Integer getSpace() {
        return space != null ? space : 720;
    }

    public final Integer getSpace(boolean returnRealI) {
        return space;
    }
    
    /**
     * Alternates each column's _w with its _space and drops negative spaces: columns (w=3000,
     * space=720) and (w=3000, space=-1) give {3000, 720, 3000}. Returns null, not an empty array,
     * when there are no columns.
     */
    public final int[] getColumnWidths() {
        int[] widths = null;
        int size = cols.size();
        if (size > 0) {
            ArrayList<Integer> w = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                Col col = cols.get(i);
                w.add(col._w);
                if (col._space >= 0) {
                    w.add(col._space);
                }
            }
            int newsize = w.size();
            widths = new int[newsize];
            for (int i = 0; i < widths.length; i++) {
                int j = w.get(i);
                widths[i] = j;
            }
        }
        return widths;
    }
    
    public final void setEqualWidth(boolean b) {
        equalWidth = b;
    }
    
    public final void setSep(boolean b) {
        sep = b;
    }
    
    public final void setSpace(int s) {
        space = s;
    }
    
    public final void setNum(int i) {
        num = i;
    }
    
    @SuppressWarnings({ "unchecked", "deprecation" })
    public final Vector<Col> getColItems() {
        return cols;
    }
    
    @SuppressWarnings({ "unchecked", "deprecation" })
    public final Object clone() {
        
        Cols moved = new Cols();

        if (equalWidth != null) {
            moved.setEqualWidth(equalWidth);
        }
        
        // getNum and getSpace never return null, so the copy always gets explicit num and space
        // values; an unset num in the source becomes 1 in the copy, as getNum(true) shows.
        if (getNum() != null) {
            moved.setNum(getNum());
        }

        if (sep != null) {
            moved.setSep(sep);
        }
        
        if (getSpace() != null) {
            moved.setSpace(getSpace());
        }
        
        Enumeration<Col> elements = cols.elements();
        while (elements.hasMoreElements()) {
            Col col = elements.nextElement();
            moved.addCol((Col)col.clone());
        }
        
        return moved;
    }
    
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Cols other = (Cols) obj;
        
        // The Boolean fields are compared by reference; the setters box through Boolean.valueOf,
        // which yields the shared TRUE and FALSE instances. num and space go through the defaulted
        // getters, so an unset num equals an explicit 1.
        if (equalWidth != other.equalWidth) {
            return false;
            
        } else if (!getNum().equals(other.getNum())) {
            return false;
        
        } else if (sep != other.sep) {
            return false;
        
        } else if (!getSpace().equals(other.getSpace())) {
            return false;
        
        } else if (!cols.equals(other.cols)) {
            return false;
            
        }
        
        return true;
    }
    
    public final String toString() {
        StringBuffer sb = new StringBuffer();
            
        //cols
        sb.append("[cols");
        
        //equalWidth
        sb.append(" equalWidth : ");
        sb.append(equalWidth);                                
        sb.append(" ,");
        
        //Num
        sb.append(" Num : ");
        sb.append(getNum());
        sb.append(" ,");
        
        //sep
        sb.append(" Sep : ");
        sb.append(sep);
        sb.append(" ,");
        
        //Space
        sb.append(" Space : ");
        sb.append(getSpace());
        sb.append("|");
        
        sb.append(cols.toString());
                    
        return sb.toString();
    }
}
