/*
 * A mutable float point with value equality on exact x and y.
 */
package com.tf.common.imageutil.mf.data;

public final class MFPointF {
    public float x,y;

    public MFPointF() {
    }

    public MFPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
    public final boolean equals(Object obj) {
    	if(obj instanceof MFPointF) {
    		MFPointF pt = (MFPointF)obj;
    		return (x == pt.x && y == pt.y);
    	}
    	return false;
    }
    
    /**
     * Mixes the raw float bits of x, then y, with the multiplier 31, so equal points hash alike.
     */
    public final int hashCode() {
    	int hash = 31 + Float.floatToIntBits(x);
    	return hash*31 + Float.floatToIntBits(y);
    }
    
    public final String toString() {
    	return "Point(" + x + ", " + y + ")";
    }
}
