package com.tf.spreadsheet.doc;

/**
 * The Ref class is the base class for the 2-dimension basic classes.
 */

public abstract class Ref implements IRange {

	// true when the top-left cell of this reference lies inside the given range
	@Override
	public boolean intersects(IRange range) {
		// Only the top-left cell of this reference is tested, so its second corner never affects
		// the result.
		boolean bIntersects;
		int c1, c2;
        int r1, r2;
		c1 = range.getCol1();
		c2 = range.getCol2();
		bIntersects 
		  =  (c1 <= this.getCol1() && this.getCol1() <= c2);
		if (!bIntersects) return false;
		
		r1 = range.getRow1();
		r2 = range.getRow2();
		bIntersects 
		  =  (r1 <= this.getRow1() && this.getRow1() <= r2);
		return bIntersects;
	}
	
	@Override
	public boolean equals(Object obj){
		// Only the four coordinates are compared, so relative flags and subclass type are ignored.
		// hashCode is computed from the same four coordinates.
		if(obj instanceof Ref)		{
			Ref ref = (Ref) obj;
			if(ref.getCol1() == getCol1() && ref.getRow1() == getRow1() && ref.getCol2() == getCol2() && ref.getRow2() == getRow2()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		int h = getCol1();
		h = 31 * h + getRow1();
		h = 31 * h + getCol2();
		h = 31 * h + getRow2();
		return h;
	}
	
	@Override
	public String toString(){
		return "row = "+getRow1()+", col = "+getCol1();
	}

	/**
	 * Returns whether or not this location is out of range
	 * @param bounds	ISheetBounds
	 * @return boolean	<tt>true</tt> if this location is out of range
	 */
	public final boolean isIllegal(ISheetBounds bounds) {
		// Only the first corner is checked against the sheet bounds, and the second corner is
		// never checked.
		return (getRow1() < 0 || getRow1() > bounds.getMaxRow() || getCol1() < 0 || getCol1() > bounds.getMaxCol());
	}
}
