/*
 * Base for rectangular ranges bounded by col1, col2, row1 and row2, leaving storage to subclasses
 * through the abstract setters and the IRange getters, and building overlap, equality and a text
 * form on top of them.
 */
package com.tf.spreadsheet.doc;

/**
 * This class provides methods which are related to handling range. This class
 * can be extended if needed.
 */
public abstract class Area implements IRange {

    public abstract void setCol1( int col1);

    public abstract void setRow1( int row1);

    public abstract void setCol2( int col2);

    public abstract void setRow2( int row2);

    /**
     * Checks if this object and the other IRange overlap.
     *
     * @param other IRange
     * @return boolean
     */
    @Override
    public boolean intersects( IRange other) {
        // Two spans overlap when the distance between their far ends plus one is less than their
        // combined lengths. Cols 1-3 and 3-5 give 5 < 6, so they overlap; cols 1-3 and 4-5 give 5
        // < 5, which fails. Both axes must overlap.
        return ( Math.max( Math.abs( other.getCol1() - this.getCol2()),
                           Math.abs( other.getCol2() - this.getCol1())) + 1 <
                ( ( other.getCol2() - other.getCol1() + 1) +
                 ( this.getCol2() - this.getCol1() + 1))) &&
            ( Math.max( Math.abs( other.getRow1() - this.getRow2()),
                        Math.abs( other.getRow2() - this.getRow1())) + 1 <
             ( (other.getRow2() - other.getRow1() + 1) +
              (this.getRow2() - this.getRow1() + 1)));
    }

    @Override
    public boolean equals( Object obj) {
        if ( obj instanceof Area) {
            Area range = (Area)obj;
            return ( range.getCol1() == this.getCol1() &&
                    range.getRow1() == this.getRow1() &&
                    range.getCol2() == this.getCol2() &&
                    range.getRow2() == this.getRow2());
        }
        return false;
    }

    @Override
    public String toString() {
        return "FirstRow = " + this.getRow1() + ", FirstCol = " + this.getCol1() + ", LastRow = "
                + this.getRow2() + ", LastCol = " + this.getCol2();
    }

}
