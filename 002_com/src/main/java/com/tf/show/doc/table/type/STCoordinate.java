/*
 * Wraps a Long coordinate that valueOf keeps between Min_Value and Max_Value inclusive, throwing
 * IllegalArgumentException outside that range. The constructor is private, so instances come only
 * from valueOf, copy, and the Min and Max constants. Equality compares the wrapped numbers.
 */
package com.tf.show.doc.table.type;

public class STCoordinate {

    /*
     * Minimum allowable coordinate value.
     */
    private static final Long Min_Value = new Long(-27273042316900L);
    /*
     * Maximum allowable coordinate value.
     */
    private static final Long Max_Value = new Long(27273042316900L);
    /*
     * Smallest value coordinate value.
     */
    public static final STCoordinate Min = new STCoordinate(Min_Value);
    /*
     * Largest value coordinate value.
     */
    public static final STCoordinate Max = new STCoordinate(Max_Value);
    
    
    private Long value;
    
    private STCoordinate(Long value) {
        this.value = value;
    }
    
    /**
     * Widens to long; every Integer lies far inside the bounds, so this overload never fails the
     * range check, but a null argument throws NullPointerException at longValue().
     */
    public static STCoordinate valueOf(Integer value) {
        return valueOf(Long.valueOf(value.longValue()));
    }
    
    public static STCoordinate valueOf(Long value) {
        // Both sides unbox, so a null value throws NullPointerException; the bounds are inclusive,
        // so 27273042316900 itself is accepted.
        if (value < Min_Value || value > Max_Value) {
            throw new IllegalArgumentException();
        }
        
        return new STCoordinate(value);
    }
    
    public Long getValue() {
        return value;
    }
    
    @Override
    public String toString() {
        return value.toString();
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        
        if (obj instanceof STCoordinate) {
            STCoordinate compareObject = (STCoordinate)obj;
            if (value.equals(compareObject.getValue())) {
                equals = true;
            }
        }
        
        return equals;
    }
    
    /**
     * Goes back through valueOf, which checks the range again; the stored value already passed
     * that check or is one of the bounds, so it succeeds.
     */
    public STCoordinate copy() {
        return valueOf(value);
    }
}
