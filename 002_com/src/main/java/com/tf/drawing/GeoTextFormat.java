/*
 * Holds the formatting for a shape's text (string, font, alignment, size, spacing and style flags)
 * on top of Format's typed property arrays. Each setter stores the value through the superclass
 * and then sets the key's bit in one of four per-type masks. The isDefined_ methods read only
 * those masks, so a property counts as present only after a set call. copyFormat and getKeySet
 * walk the four static key arrays and act only on keys whose bit is set. getIntDefaultValue and
 * getDoubleDefaultValue supply the values reported as defaults for alignment, size and spacing.
 */
package com.tf.drawing;

import com.tf.drawing.util.DrawingUtil;

import java.util.HashSet;
import java.util.Set;

public class GeoTextFormat extends Format {

    /**
     * The key literals follow one pattern per group: the middle argument is 2 for int keys, 1 for
     * booleans, 4 for doubles and 0 for objects, and the last argument counts up from 0 within its
     * group.
     */
    public static final IShape.Key ALIGN = new IShape.Key(1L, 2, 0);
    public static final IShape.Key[] GEOTEXTFORMAT_INT_VALUES = { ALIGN };
    
    /**
     * The first arguments 1, 2, 4, 8 and 16 are distinct single bits, because the masks below test
     * each key by its flag; two keys sharing a flag within one group could not be told apart.
     */
    public static final IShape.Key BOLD = new IShape.Key(1L, 1, 0);
	public static final IShape.Key ITALIC = new IShape.Key(2L, 1, 1);
	public static final IShape.Key SAME_HEIGHT = new IShape.Key(4L, 1, 2);
	public static final IShape.Key VERTICAL = new IShape.Key(8L, 1, 3);
	public static final IShape.Key KERN = new IShape.Key(16L, 1, 4);
	public static final IShape.Key[] GEOTEXTFORMAT_BOOLEAN_VALUES = { BOLD, ITALIC, SAME_HEIGHT, VERTICAL, KERN };
	
	public static final IShape.Key SIZE = new IShape.Key(1L, 4, 0);
	public static final IShape.Key SPACING = new IShape.Key(2L, 4, 1);
	public static final IShape.Key[] GEOTEXTFORMAT_DOUBLE_VALUES = { SIZE, SPACING };
	
	public static final IShape.Key STRING = new IShape.Key(2L, 0, 1);
	public static final IShape.Key FONT = new IShape.Key(4L, 0, 2);
	/**
	 * RESOLVE_PARENT comes from Format and takes the first object slot, so the object array is
	 * sized for three entries.
	 */
	public static final IShape.Key[] GEOTEXTFORMAT_OBJECT_VALUES = { RESOLVE_PARENT, STRING, FONT };
	
    /**
     * One bit per key, chosen by key.flag, records which properties of each type have been set on
     * this instance; the value arrays alone cannot tell a stored 0 or false from an unset one.
     */
    private long geoText_boolean_StateMask = 0L;
    private long geoText_int_StateMask = 0L;
    private long geoText_double_StateMask = 0L;
    private long geoText_object_StateMask = 0L;
    
    /**
     * Each array is sized to its key array, giving one slot per declared key; defaultOnly is
     * passed unchanged to Format.
     */
    public GeoTextFormat(boolean defaultOnly) {
		super(defaultOnly);
		booleanProps = new boolean[GEOTEXTFORMAT_BOOLEAN_VALUES.length];
        intProps = new int[GEOTEXTFORMAT_INT_VALUES.length];
        doubleProps = new double[GEOTEXTFORMAT_DOUBLE_VALUES.length];
        objectProps = new Object[GEOTEXTFORMAT_OBJECT_VALUES.length];
	}
    
	public GeoTextFormat() {
		this(false);
	}    
	
	/**
	 * The value is stored first and then its bit is marked, so the key counts as defined even when
	 * the value equals the default.
	 */
	@Override
	public void setBooleanProperty(IShape.Key key, boolean value) {
        super.setBooleanProperty(key, value);
        geoText_boolean_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_BooleanProperty(IShape.Key key) {
        return ((geoText_boolean_StateMask & key.flag) != 0L);
    }

	/**
	 * Only the mask bit is cleared; the value left in the array is not reset here, yet
	 * isDefined_BooleanProperty now reports the key as absent.
	 */
	@Override
	public void removeBooleanProperty(IShape.Key key) {
        geoText_boolean_StateMask &= ~key.flag;
    }
	
	@Override
	public void setIntProperty(IShape.Key key, int value) {
        super.setIntProperty(key, value);
        geoText_int_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_IntProperty(IShape.Key key) {
        return ((geoText_int_StateMask & key.flag) != 0L);
    }

	@Override
	public void removeIntProperty(IShape.Key key) {
        geoText_int_StateMask &= ~key.flag;
    }
	
    @Override
    public void setDoubleProperty(IShape.Key key, double value) {
        super.setDoubleProperty(key, value);
        geoText_double_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_DoubleProperty(IShape.Key key) {
        return ((geoText_double_StateMask & key.flag) != 0L);
    }

	@Override
	public void removeDoubleProperty(IShape.Key key) {
        geoText_double_StateMask &= ~key.flag;
    }
	
	/**
	 * A null value clears the bit instead of setting it, so setString(null) or setFont(null)
	 * leaves the key undefined, the same as removeObjectProperty.
	 */
	@Override
	public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        if (value != null) {
            geoText_object_StateMask |= key.flag;
        } else {
            geoText_object_StateMask &= ~key.flag;
        }
    }

	@Override
	public boolean isDefined_ObjectProperty(IShape.Key key) {
        return ((geoText_object_StateMask & key.flag) != 0L);
    }
	
	@Override
	public void removeObjectProperty(IShape.Key key) {
        geoText_object_StateMask &= ~key.flag;
    }
	
	/**
	 * Keys are matched by flag alone: ALIGN yields 1 and every other flag yields 0, so a key with
	 * flag 2 gets 0.
	 */
	@Override
	public int getIntDefaultValue(IShape.Key key) {
        int defaultValue = 0;
        if (key.flag == ALIGN.flag) {
            defaultValue = 1; 
        }
        return defaultValue;
    }
	
	/**
	 * The SIZE and SPACING defaults come from DrawingUtil.makeFloatData applied to fixed
	 * constants; any other flag yields 0.
	 */
	@Override
	public double getDoubleDefaultValue(IShape.Key key) {
        double defaultValue = 0;
        if (key.flag == SIZE.flag) {
            defaultValue = DrawingUtil.makeFloatData(0x240000);
        } else if (key.flag == SPACING.flag) {
            defaultValue = DrawingUtil.makeFloatData(0x10000);
        }
        return defaultValue;
    }
	
	/**
	 * The stored object is cast to String, so a value of another type put under STRING through
	 * setObjectProperty would throw ClassCastException here.
	 */
	public final String getString() {
        return (String) getObjectProperty(STRING);
    }

    public final void setString(String value) {
        setObjectProperty(STRING, value);
    }
    
    public final int getAlign() {
        return getIntProperty(ALIGN);
    }

    public final void setAlign(int value) {
        setIntProperty(ALIGN, value);
    }
    
    public final double getSize() {
        return getDoubleProperty(SIZE);
    }

    public final void setSize(double value) {
        setDoubleProperty(SIZE, value);
    }
    
    public final double getSpacing() {
        return getDoubleProperty(SPACING);
    }

    public final void setSpacing(double value) {
        setDoubleProperty(SPACING, value);
    }
    
    public final String getFont() {
        return (String) getObjectProperty(FONT);
    }

    public final void setFont(String value) {
        setObjectProperty(FONT, value);
    }
    
    public final boolean isSameHeight() {
        return getBooleanProperty(SAME_HEIGHT);
    }

    public final void setSameHeight(boolean value) {
        setBooleanProperty(SAME_HEIGHT, value);
    }
    
    public final boolean isBold() {
		return getBooleanProperty(BOLD);
	}

	public final void setBold(boolean value) {
		setBooleanProperty(BOLD, value);
	}

	public final boolean isItalic() {
		return getBooleanProperty(ITALIC);
	}

	public final void setItalic(boolean value) {
		setBooleanProperty(ITALIC, value);
	}

	public final boolean isVertical() {
		return getBooleanProperty(VERTICAL);
	}

	public final void setVertical(boolean value) {
		setBooleanProperty(VERTICAL, value);
	}

	public final boolean isKern() {
		return getBooleanProperty(KERN);
	}

	public final void setKern(boolean value) {
		setBooleanProperty(KERN, value);
	}
	
	/**
	 * Values are copied onto the Format returned by super.copyFormat, which must be a
	 * GeoTextFormat or the cast throws. Only keys whose bit is set here are copied, each through
	 * the destination's setter, so the destination's mask bits are set as well. Keys undefined
	 * here are not removed from the destination. For example, with only BOLD and SIZE set, the
	 * copy receives exactly those two values.
	 */
	@Override
	protected Format copyFormat(Format dst) {
        Format copyFormat;
        copyFormat = super.copyFormat(dst);
        final GeoTextFormat copyDstFmt = (GeoTextFormat) copyFormat;
        int i, numElement;
        
        for (i = 0, numElement = GEOTEXTFORMAT_BOOLEAN_VALUES.length; i < numElement; i++) {
            if (isDefined_BooleanProperty(GEOTEXTFORMAT_BOOLEAN_VALUES[i])) {
            	copyDstFmt.setBooleanProperty(GEOTEXTFORMAT_BOOLEAN_VALUES[i], 
            			getOwnBooleanProperty(GEOTEXTFORMAT_BOOLEAN_VALUES[i]));
            }
        }
		
        for (i = 0, numElement = GEOTEXTFORMAT_INT_VALUES.length; i < numElement; i++) {
            if (isDefined_IntProperty(GEOTEXTFORMAT_INT_VALUES[i])) {
            	copyDstFmt.setIntProperty(GEOTEXTFORMAT_INT_VALUES[i], 
            			getOwnIntProperty(GEOTEXTFORMAT_INT_VALUES[i]));
            }
        }
        
		for (i = 0, numElement = GEOTEXTFORMAT_DOUBLE_VALUES.length; i < numElement; i++) {
            if (isDefined_DoubleProperty(GEOTEXTFORMAT_DOUBLE_VALUES[i])) {
            	copyDstFmt.setDoubleProperty(GEOTEXTFORMAT_DOUBLE_VALUES[i], 
            			getOwnDoubleProperty(GEOTEXTFORMAT_DOUBLE_VALUES[i]));
            }
        }
		
        // RESOLVE_PARENT is part of this loop, so it is copied along with STRING and FONT whenever
        // it is defined.
        for (i = 0, numElement = GEOTEXTFORMAT_OBJECT_VALUES.length; i < numElement; i++) {
            if (isDefined_ObjectProperty(GEOTEXTFORMAT_OBJECT_VALUES[i])) {
            	copyDstFmt.setObjectProperty(GEOTEXTFORMAT_OBJECT_VALUES[i], 
            			getOwnObjectProperty(GEOTEXTFORMAT_OBJECT_VALUES[i]));
            }
        }
        return copyFormat;
    }
	
	/**
	 * A new HashSet is built on each call, holding every key whose bit is set across the four type
	 * groups; with nothing set the result is an empty set, never null.
	 */
	@Override
	public Set<IShape.Key> getKeySet() {

		Set<IShape.Key> keySet = null;

		keySet = new HashSet<IShape.Key>();

		for (int i = 0, numKey = GEOTEXTFORMAT_BOOLEAN_VALUES.length; i < numKey; i++) {
			if (isDefined_BooleanProperty(GEOTEXTFORMAT_BOOLEAN_VALUES[i])) {
				keySet.add(GEOTEXTFORMAT_BOOLEAN_VALUES[i]);
			}
		}

		for (int i = 0, numKey = GEOTEXTFORMAT_INT_VALUES.length; i < numKey; i++) {
			if (isDefined_IntProperty(GEOTEXTFORMAT_INT_VALUES[i])) {
				keySet.add(GEOTEXTFORMAT_INT_VALUES[i]);
			}
		}

		for (int i = 0, numKey = GEOTEXTFORMAT_DOUBLE_VALUES.length; i < numKey; i++) {
			if (isDefined_DoubleProperty(GEOTEXTFORMAT_DOUBLE_VALUES[i])) {
				keySet.add(GEOTEXTFORMAT_DOUBLE_VALUES[i]);
			}
		}

		for (int i = 0, numKey = GEOTEXTFORMAT_OBJECT_VALUES.length; i < numKey; i++) {
			if (isDefined_ObjectProperty(GEOTEXTFORMAT_OBJECT_VALUES[i])) {
				keySet.add(GEOTEXTFORMAT_OBJECT_VALUES[i]);
			}
		}

		return keySet;
	}
}
