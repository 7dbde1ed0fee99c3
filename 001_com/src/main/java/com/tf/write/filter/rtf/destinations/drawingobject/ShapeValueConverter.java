/*
 * Static helpers that turn a shape property's raw string value into int, boolean, scaled double or
 * color. A value that does not parse never throws and falls back to 0 or false. A mismatch between
 * the property's declared value type and the requested type only triggers a debug notice, and the
 * conversion goes ahead anyway.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.MSOColor;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

public abstract class ShapeValueConverter {
	
	public static int getIntValue(ShapeProperty prop, String val) {
		// Value types 2 and 3 are both accepted as integer, while the boolean reader below expects
		// type 1.
		if(prop.getValueType() != 2 && prop.getValueType() != 3) {
			if(Debug.DEBUG) Debug.NOTIFY("shape 속성 타입이 integer 타입이 아닙니다. (shape name : " + prop.getName() + ")");
		}
		int retVal = 0;
		
		try {
			retVal = Integer.parseInt(val);
		} catch(NumberFormatException ex) {}
		
		return retVal;
	}
	
	public static boolean getBooleanValue(ShapeProperty prop, String val) {
		boolean retVal = false;
		
		if(prop.getValueType() != 1) {
			if(Debug.DEBUG) Debug.NOTIFY("shape 속성 타입이 Boolean 타입이 아닙니다. (shape name : " + prop.getName() + ")");
		}
		
		try {
			// Any non-zero integer counts as true, so "2" and "-1" give true, and "0" or "x" give
			// false.
			retVal = Integer.parseInt(val) == 0 ? false : true;
		} catch(NumberFormatException ex) {}
		
		return retVal;
	}
	
	public static double getDivBy65536Value(ShapeProperty prop, String val) {
		// The division is done in double, so "98304" gives 1.5 and an unparsable value gives 0.0.
		return getIntValue(prop, val)/65536d;
	}
	
	 public static MSOColor getMSOColor(ShapeProperty prop, String val) {
		 // The parsed integer, 0 when unparsable, goes to MSOColor unchanged.
		 return new MSOColor(getIntValue(prop, val));
	 }
}
