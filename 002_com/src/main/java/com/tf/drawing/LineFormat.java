/*
 * Holds a shape's line properties in the four typed arrays inherited from Format. The arrays are
 * keyed by IShape.Key constants grouped into boolean, int, double and object values. Each setter
 * stores the value through the superclass and then ORs the key's flag into that group's bit mask.
 * The is-defined queries, copyFormat and getKeySet read these masks to tell explicitly set values
 * from unset ones, and the remove methods clear only the mask bit. The get*DefaultValue methods
 * supply per-key fallbacks, and the typed accessors wrap the generic property calls.
 */
package com.tf.drawing;

import com.tf.drawing.gradientmodel.GradientProperty;

import java.util.HashSet;
import java.util.Set;

public class LineFormat extends Format implements TFDrawingConstants {

	/**
	 * Keys in one group share the same second constructor argument (1 here, 2 for int, 4 for
	 * double, 0 for object). The first argument is the bit this class ORs into the group's mask,
	 * and the third equals the key's position in its group array.
	 */
	public static final IShape.Key STROKED = new IShape.Key(1L, 1, 0);
	public static final IShape.Key[] LINEFORMAT_BOOLEAN_VALUES = new IShape.Key[] {
		STROKED
    };

	public static final IShape.Key IMAGE_INDEX = new IShape.Key(1L, 2, 0);
	public static final IShape.Key COMPOUND_STYLE = new IShape.Key(2L, 2, 1);
	public static final IShape.Key DASH_STYLE = new IShape.Key(4L, 2, 2);
	public static final IShape.Key END_CAP_STYLE = new IShape.Key(8L, 2, 3);
	public static final IShape.Key JOIN_STYLE = new IShape.Key(16L, 2, 4);
	public static final IShape.Key TYPE = new IShape.Key(32L, 2, 5);
	public static final IShape.Key START_ARROW_HEAD = new IShape.Key(64L, 2, 6);
	public static final IShape.Key START_ARROW_LENGTH = new IShape.Key(128L, 2, 7);
	public static final IShape.Key START_ARROW_WIDTH = new IShape.Key(256L, 2, 8);
	public static final IShape.Key END_ARROW_HEAD = new IShape.Key(512L, 2, 9);
	public static final IShape.Key END_ARROW_LENGTH = new IShape.Key(1024L, 2, 10);
	public static final IShape.Key END_ARROW_WIDTH = new IShape.Key(2048L, 2, 11);
	/**
	 * Order matters: each key's third argument matches its position here, and the constructor
	 * sizes intProps from this array's length, which is 12.
	 */
	public static final IShape.Key[] LINEFORMAT_INT_VALUES = new IShape.Key[] { IMAGE_INDEX, 
		COMPOUND_STYLE, DASH_STYLE, END_CAP_STYLE, JOIN_STYLE, TYPE, START_ARROW_HEAD,
        START_ARROW_LENGTH, START_ARROW_WIDTH, END_ARROW_HEAD, END_ARROW_LENGTH,
        END_ARROW_WIDTH
    };
	
	public static final IShape.Key OPACITY = new IShape.Key(1L, 4, 0);
	public static final IShape.Key SECOND_OPACITY = new IShape.Key(2L, 4, 1);
	public static final IShape.Key WIDTH = new IShape.Key(4L, 4, 2);
	public static final IShape.Key MITER_LIMIT = new IShape.Key(8L, 4, 3);
	public static final IShape.Key[] LINEFORMAT_DOUBLE_VALUES = new IShape.Key[] { OPACITY,
		SECOND_OPACITY, WIDTH, MITER_LIMIT
    };
	
	public static final IShape.Key COLOR = new IShape.Key(2L, 0, 1);
	public static final IShape.Key SECOND_COLOR = new IShape.Key(4L, 0, 2);
	public static final IShape.Key GRADIENT_PROPERTY = new IShape.Key(8L, 0, 3);
	/**
	 * RESOLVE_PARENT comes from the inherited constants and sits at position 0, so COLOR's third
	 * argument starts at 1.
	 */
	public static final IShape.Key[] LINEFORMAT_OBJECT_VALUES = new IShape.Key[] {
	    RESOLVE_PARENT, COLOR, SECOND_COLOR, GRADIENT_PROPERTY
    };

    /**
     * A byte is enough for the boolean group, whose only flag is 1.
     */
    private byte line_boolean_StateMask = 0;
    /**
     * A short is needed because the int flags reach 2048. The compound |= and &= narrow their
     * result to the mask's type, so a new key whose flag exceeds the mask's width would never
     * register as defined.
     */
    private short line_int_StateMask = 0;
    /**
     * The double and object masks each hold flags up to 8 only, which fits in a byte.
     */
    private byte line_double_StateMask = 0;
    private byte line_object_StateMask = 0;

	public LineFormat() {
		this(false);
	}

	/**
	 * canResolve is passed on to Format. Each property array is sized exactly to its group array,
	 * so every key's position index is in range.
	 */
	public LineFormat(boolean canResolve) {
		super(canResolve);
		booleanProps = new boolean[LINEFORMAT_BOOLEAN_VALUES.length];
		intProps = new int[LINEFORMAT_INT_VALUES.length];
		doubleProps = new double[LINEFORMAT_DOUBLE_VALUES.length];
		objectProps = new Object[LINEFORMAT_OBJECT_VALUES.length];
	}

    /*
     * Setter
     */
    
    public void setBooleanProperty(IShape.Key key, boolean value) {

        super.setBooleanProperty(key, value);

        // The bit is set even when the value equals the default, so an explicit false for STROKED
        // still counts as defined and is carried by copyFormat and getKeySet.
        line_boolean_StateMask |= key.flag;
    }

    public boolean isDefined_BooleanProperty(IShape.Key key) {

        return (line_boolean_StateMask & key.flag) != 0;
    }

    public void removeBooleanProperty(IShape.Key key) {

        // Only the defined bit is cleared; the value the superclass stored stays in its array, but
        // copyFormat and getKeySet no longer see it.
        line_boolean_StateMask &= ~key.flag;
    }

    public void setIntProperty(IShape.Key key, int value) {

        super.setIntProperty(key, value);

        line_int_StateMask |= key.flag;
    }

    public boolean isDefined_IntProperty(IShape.Key key) {

        return (line_int_StateMask & key.flag) != 0;
    }

    public void removeIntProperty(IShape.Key key) {

        // As with the boolean group, the stored int value is left untouched.
        line_int_StateMask &= ~key.flag;
    }

    public void setDoubleProperty(IShape.Key key, double value) {

        super.setDoubleProperty(key, value);

        line_double_StateMask |= key.flag;
    }

    public boolean isDefined_DoubleProperty(IShape.Key key) {

        return (line_double_StateMask & key.flag) != 0;
    }

    public void removeDoubleProperty(IShape.Key key) {

        line_double_StateMask &= ~key.flag;
    }

    public void setObjectProperty(IShape.Key key, Object value) {

        super.setObjectProperty(key, value);

        // a null value marks the property as undefined
        if(value != null)
            line_object_StateMask |= key.flag;
        else
            line_object_StateMask &= ~key.flag;
    }

    public boolean isDefined_ObjectProperty(IShape.Key key) {

        return (line_object_StateMask & key.flag) != 0;
    }

    public void removeObjectProperty(IShape.Key key) {

        line_object_StateMask &= ~key.flag;
    }


    /*
     * Default values used when a property is not defined.
     */
    public boolean getBooleanDefaultValue(IShape.Key key) {
        
        // Only flags are compared, so the caller must pass a boolean-group key. STROKED defaults
        // to true, and any other key gets false.
        return key.flag == STROKED.flag;
    }

    public int getIntDefaultValue(IShape.Key key) {
        // IMAGE_INDEX and any unmatched flag fall through to 0. Flags are compared without
        // checking the group, so an int key must be passed; for example, OPACITY's flag 1 equals
        // IMAGE_INDEX's and also yields 0.
        int defValue = 0;
        if (key.flag == TYPE.flag || key.flag == COMPOUND_STYLE.flag || key.flag == DASH_STYLE.flag) {
            defValue = 0;
        } else if(key.flag == END_CAP_STYLE.flag) {
            // End caps and joins both default to 2, arrow lengths and widths to 1, and both arrow
            // heads to 0.
            defValue = 2;
        } else if(key.flag == JOIN_STYLE.flag) {
            defValue = 2;
        } else if(key.flag == START_ARROW_HEAD.flag) {
            defValue = 0;
        } else if(key.flag == START_ARROW_LENGTH.flag) {
            defValue = 1;
        } else if(key.flag == START_ARROW_WIDTH.flag) {
            defValue = 1;
        } else if(key.flag == END_ARROW_HEAD.flag) {
            defValue = 0;
        } else if(key.flag == END_ARROW_LENGTH.flag) {
            defValue = 1;
        } else if(key.flag == END_ARROW_WIDTH.flag) {
            defValue = 1;
        }

		return defValue;
    }

    public double getDoubleDefaultValue(IShape.Key key) {

        // A key from another group with a matching flag gets the same answer; for example,
        // DASH_STYLE's flag 4 equals WIDTH's and would return 0.75.
        if(key.flag == WIDTH.flag) {
            return 0.75d;
        } else if(key.flag == OPACITY.flag || key.flag == SECOND_OPACITY.flag) {
            return 1d;
        } else if(key.flag == MITER_LIMIT.flag) {
            return 8d;
        }

        return 0d;
    }

    public Object getObjectDefaultValue(IShape.Key key) {

        // GRADIENT_PROPERTY and RESOLVE_PARENT fall through to null. The colors returned are the
        // shared static MSOColor instances, whose fields are public and settable, so changing a
        // returned color changes that constant for every user.
        if(key.flag == COLOR.flag) {
            return MSOColor.BLACK;
        } else if(key.flag == SECOND_COLOR.flag) {
            return MSOColor.WHITE;
        }

		return null;
	}
    
    /*
     * ArrowHead가 지정되어 있다면 true를 return한다. 그렇지 않다면 false
     */
    public final boolean hasArrow(){
    	
    	boolean result = false;
    	
    	// Only the two head values are tested; lengths or widths alone never make this true.
    	if( getIntProperty(START_ARROW_HEAD) != 0 || getIntProperty(END_ARROW_HEAD) != 0 ){
    		result = true;
    	}
    	
    	return result;    	
    }
    
    public final void removeArrowProps() {

    	// Clears the defined bits of all six arrow keys and leaves the stored numbers in place.
    	removeIntProperty(START_ARROW_HEAD);
    	removeIntProperty(START_ARROW_LENGTH);
    	removeIntProperty(START_ARROW_WIDTH);
    	removeIntProperty(END_ARROW_HEAD);
    	removeIntProperty(END_ARROW_LENGTH);    	
    	removeIntProperty(END_ARROW_WIDTH);
    }

    /*
     * getter
     */
    public final boolean isStroked() {

    	return getBooleanProperty(STROKED);
    }

    public final void setStroked(boolean stroked) {

    	setBooleanProperty(STROKED, stroked);
    }

    public final int getCompoundStyle() {

    	return getIntProperty(COMPOUND_STYLE);
    }

    public final void setCompoundStyle(int compoundStyle) {

    	setIntProperty(COMPOUND_STYLE, compoundStyle);
    }

    public final int getType() {
    	return getIntProperty(TYPE);
    }

    public final void setType(int type) {
    	setIntProperty(TYPE, type);
    }

    public final int getDashStyle() {

    	return getIntProperty(DASH_STYLE);
    }

    public final void setDashStyle(int dashStyle) {

    	setIntProperty(DASH_STYLE, dashStyle);
    }

    public final int getEndCapStyle() {

    	return getIntProperty(END_CAP_STYLE);
    }

    public final void setEndCapStyle(int endCapStyle) {

    	setIntProperty(END_CAP_STYLE, endCapStyle);
    }

    public final int getJoinStyle() {

    	return getIntProperty(JOIN_STYLE);
    }

    public final void setJoinStyle(int joinStyle) {

    	setIntProperty(JOIN_STYLE, joinStyle);
    }

    public final int getImageIndex() {

    	return getIntProperty(IMAGE_INDEX);
    }

    public final void setImageIndex(int imageIndex) {

    	setIntProperty(IMAGE_INDEX, imageIndex);
    }

    public final int getStartArrowHead() {

    	return getIntProperty(START_ARROW_HEAD);
    }

    public final void setStartArrowHead(int arrowHead) {

    	setIntProperty(START_ARROW_HEAD, arrowHead);
    }

    public final int getStartArrowLength() {

    	return getIntProperty(START_ARROW_LENGTH);
    }

    public final void setStartArrowLength(int arrowLength) {

    	setIntProperty(START_ARROW_LENGTH, arrowLength);
    }

    public final int getStartArrowWidth() {

    	return getIntProperty(START_ARROW_WIDTH);
    }

    public final void setStartArrowWidth(int arrowWidth) {

    	setIntProperty(START_ARROW_WIDTH, arrowWidth);
    }

    public final int getEndArrowHead() {

    	return getIntProperty(END_ARROW_HEAD);
    }

    public final void setEndArrowHead(int arrowHead) {

    	setIntProperty(END_ARROW_HEAD, arrowHead);
    }

    public final int getEndArrowLength() {

    	return getIntProperty(END_ARROW_LENGTH);
    }

    public final void setEndArrowLength(int arrowLength) {

    	setIntProperty(END_ARROW_LENGTH, arrowLength);
    }

    public final int getEndArrowWidth() {

    	return getIntProperty(END_ARROW_WIDTH);
    }

    public final void setEndArrowWidth(int arrowWidth) {

    	setIntProperty(END_ARROW_WIDTH, arrowWidth);
    }

    public final double getWidth() {

    	return getDoubleProperty(WIDTH);
    }

    public final void setWidth(double width) {

    	setDoubleProperty(WIDTH, width);
    }

    public final double getOpacity() {

    	return getDoubleProperty(OPACITY);
    }

    public final void setOpacity(double opacity) {

    	setDoubleProperty(OPACITY, opacity);
    }

    public final double getMiterLimit() {

    	return getDoubleProperty(MITER_LIMIT);
    }

    public final void setMiterLimit(double miterLimit) {

    	setDoubleProperty(MITER_LIMIT, miterLimit);
    }

    public final void setSecondOpacity(double opacity) {

        setDoubleProperty(SECOND_OPACITY, opacity);
    }

    public final MSOColor getColor() {

        // The cast throws ClassCastException if a value other than an MSOColor was stored under
        // COLOR.
        return((MSOColor)getObjectProperty(COLOR));
    }

    public final void setColor(MSOColor clr) {

        // Passing null clears COLOR's defined bit rather than defining it as null.
        setObjectProperty(COLOR, clr);
    }

    public final MSOColor getSecondColor() {
        
        return((MSOColor)getObjectProperty(SECOND_COLOR));
    }

    public final void setSecondColor(MSOColor clr) {
        
        setObjectProperty(SECOND_COLOR, clr);
    }

    /*
     * gradient property
     */
    public final GradientProperty getGradientProperty() {
        
        // The cast throws ClassCastException if a value of another type was stored under
        // GRADIENT_PROPERTY.
        return((GradientProperty)getObjectProperty(GRADIENT_PROPERTY));
    }

    public final void setGradientProperty(GradientProperty gradientProperty) {
        
        setObjectProperty(GRADIENT_PROPERTY, gradientProperty);
    }


    /*
     * copy format
     */
    protected Format copyFormat(Format f) {

        // The superclass result is cast, so it must be a LineFormat. Values are then read from
        // this object, not from f, and only keys defined here are written; nf's setters set its
        // mask bits as they go.
        LineFormat nf = (LineFormat)super.copyFormat(f);

        int len = LINEFORMAT_BOOLEAN_VALUES.length;
        for(int i=0; i<len; i++) {

            if(isDefined_BooleanProperty(LINEFORMAT_BOOLEAN_VALUES[i])) {
                nf.setBooleanProperty(LINEFORMAT_BOOLEAN_VALUES[i],
                                        getOwnBooleanProperty(LINEFORMAT_BOOLEAN_VALUES[i]));
            }
        }

        len = LINEFORMAT_INT_VALUES.length;
        for(int i=0; i<len; i++) {

            if(isDefined_IntProperty(LINEFORMAT_INT_VALUES[i])) {
                nf.setIntProperty(LINEFORMAT_INT_VALUES[i],
                                        getOwnIntProperty(LINEFORMAT_INT_VALUES[i]));
            }
        }

        len = LINEFORMAT_DOUBLE_VALUES.length;
        for(int i=0; i<len; i++) {

            if(isDefined_DoubleProperty(LINEFORMAT_DOUBLE_VALUES[i])) {
                nf.setDoubleProperty(LINEFORMAT_DOUBLE_VALUES[i],
                                        getOwnDoubleProperty(LINEFORMAT_DOUBLE_VALUES[i]));
            }
        }

        len = LINEFORMAT_OBJECT_VALUES.length;
        for(int i=0; i<len; i++) {

            // nf.setObjectProperty marks or clears nf's bit depending on whether the value read
            // here is null.
            if(isDefined_ObjectProperty(LINEFORMAT_OBJECT_VALUES[i])) {
                nf.setObjectProperty(LINEFORMAT_OBJECT_VALUES[i],
                                        getOwnObjectProperty(LINEFORMAT_OBJECT_VALUES[i]));
            }
        }

        return nf;
    }


	/**
	 * 설명 : key set 을 반환한다.
	 * @return Set
	 */
	public Set<IShape.Key> getKeySet() {
		// Builds a new set of only the keys whose defined bit is set, across all four groups. It
		// is empty when nothing was set, and removed keys are absent even though their values
		// remain stored.
		Set<IShape.Key> keySet = new HashSet<IShape.Key> ();
		int i = 0;
		int len;
		for (i = 0, len = LINEFORMAT_BOOLEAN_VALUES.length; i < len; i++) {
			if (isDefined_BooleanProperty(LINEFORMAT_BOOLEAN_VALUES[i])) {
				keySet.add(LINEFORMAT_BOOLEAN_VALUES[i]);
			}
		}
		for (i = 0, len = LINEFORMAT_INT_VALUES.length; i < len; i++) {
			if (isDefined_IntProperty(LINEFORMAT_INT_VALUES[i])) {
				keySet.add(LINEFORMAT_INT_VALUES[i]);
			}
		}
		for (i = 0, len = LINEFORMAT_DOUBLE_VALUES.length; i < len; i++) {
			if (isDefined_DoubleProperty(LINEFORMAT_DOUBLE_VALUES[i])) {
				keySet.add(LINEFORMAT_DOUBLE_VALUES[i]);
			}
		}
		for (i = 0, len = LINEFORMAT_OBJECT_VALUES.length; i < len; i++) {
			if (isDefined_ObjectProperty(LINEFORMAT_OBJECT_VALUES[i])) {
				keySet.add(LINEFORMAT_OBJECT_VALUES[i]);
			}
		}
		return keySet;
	}   

}
