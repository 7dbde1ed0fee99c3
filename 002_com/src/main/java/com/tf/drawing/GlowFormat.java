/*
 * Holds glow settings (radius, opacity, color and a height value) as typed properties on top of
 * Format. As in GeoTextFormat, each setter stores the value through the superclass and sets the
 * key's bit in a per-type mask, and the isDefined_ and remove methods act on that mask alone.
 * copyFormat and getKeySet walk the static key arrays and handle only defined keys. The
 * default-value overrides give OPACITY 1.0 and COLOR a single shared color.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public class GlowFormat extends Format implements TFDrawingConstants {
    
    public static final IShape.Key GLOW_HEIGHT = new IShape.Key(1L, 2, 0);
    public static final IShape.Key[] GLOWFORMAT_INT_VALUES = { GLOW_HEIGHT };
    
    /**
     * The middle argument groups the keys: 2 for int, 3 for long, 4 for double and 0 for object,
     * matching the GeoTextFormat pattern.
     */
    public static final IShape.Key GLOW_RADIUS = new IShape.Key(1L, 3, 0);
    public static final IShape.Key[] GLOWFORMAT_LONG_VALUES = { GLOW_RADIUS };
    
    public static final IShape.Key OPACITY = new IShape.Key(1L, 4, 0);
    public static final IShape.Key[] GLOWFORMAT_DOUBLE_VALUES = { OPACITY };
    
    public static final IShape.Key COLOR = new IShape.Key(2L, 0, 1);
    public static final IShape.Key[] GLOWFORMAT_OBJECT_VALUES = { RESOLVE_PARENT, COLOR };
    
    /**
     * This is one static instance, and getObjectDefaultValue returns this same object to every
     * caller rather than a new one.
     */
    private static final MSOColor defaultColor = new MSOColor(new Color(0x7DE63C));

    /**
     * The masks are bytes, and each compound assignment casts its result back to byte, so only
     * flags in the low eight bits can be recorded; the flags in use, 1 and 2, fit.
     */
    private byte glowFormat_int_StateMask = 0;
    private byte glowFormat_long_StateMask = 0;
    private byte glowFormat_double_StateMask = 0;
    private byte glowFormat_object_StateMask = 0;
    
    /**
     * Allocates the int, long, double and object arrays, each sized to its matching key array so
     * that every declared key has one slot.
     */
    public GlowFormat(boolean defaultOnly) {
		super(false);
        intProps = new int[GLOWFORMAT_INT_VALUES.length];
        longProps = new long[GLOWFORMAT_LONG_VALUES.length];
        doubleProps = new double[GLOWFORMAT_DOUBLE_VALUES.length];
        objectProps = new Object[GLOWFORMAT_OBJECT_VALUES.length];
	}
    
	public GlowFormat() {
		this(false);
	}    
	
	@Override
	public void setIntProperty(IShape.Key key, int value) {
        super.setIntProperty(key, value);
        glowFormat_int_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_IntProperty(IShape.Key key) {
        return ((glowFormat_int_StateMask & key.flag) != 0L);
    }

	@Override
	public void removeIntProperty(IShape.Key key) {
        glowFormat_int_StateMask &= ~key.flag;
    }
	
	/**
	 * The value is stored through Format before the bit is marked, so a radius of 0 set through
	 * setGlowRadius still counts as defined.
	 */
	@Override
	public void setLongProperty(IShape.Key key, long value) {
        super.setLongProperty(key, value);
        glowFormat_long_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_LongProperty(IShape.Key key) {
        return ((glowFormat_long_StateMask & key.flag) != 0L);
    }

	@Override
	public void removeLongProperty(IShape.Key key) {
        glowFormat_long_StateMask &= ~key.flag;
    }
	
    @Override
    public void setDoubleProperty(IShape.Key key, double value) {
        super.setDoubleProperty(key, value);
        glowFormat_double_StateMask |= key.flag;
    }

	@Override
	public boolean isDefined_DoubleProperty(IShape.Key key) {
        return ((glowFormat_double_StateMask & key.flag) != 0L);
    }

	@Override
	public void removeDoubleProperty(IShape.Key key) {
        glowFormat_double_StateMask &= ~key.flag;
    }
	
	/**
	 * A null value clears the bit, so setColor(null) leaves COLOR undefined, just as
	 * removeObjectProperty does.
	 */
	@Override
	public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        if (value != null) {
            glowFormat_object_StateMask |= key.flag;
        } else {
            glowFormat_object_StateMask &= ~key.flag;
        }
    }

	@Override
	public boolean isDefined_ObjectProperty(IShape.Key key) {
        return ((glowFormat_object_StateMask & key.flag) != 0L);
    }
	
	@Override
	public void removeObjectProperty(IShape.Key key) {
        glowFormat_object_StateMask &= ~key.flag;
    }
	
	@Override
	public int getIntDefaultValue(IShape.Key key) {
		int defaultValue = 0;
        if (key.flag == GLOW_HEIGHT.flag) {
        	
        }
        return defaultValue;
    }
	
	@Override
	public long getLongDefaultValue(IShape.Key key) {
		long defaultValue = 0;
        if (key.flag == GLOW_RADIUS.flag) {
        	
        }
        return defaultValue;
    }
	
	/**
	 * Keys are matched by flag only: OPACITY reports 1.0 and any other flag reports 0.
	 */
	@Override
	public double getDoubleDefaultValue(IShape.Key key) {
        double defaultValue = 0;
        if (key.flag == OPACITY.flag) {
            defaultValue = 1.0;
        }
        return defaultValue;
    }

	/**
	 * Only COLOR has a default, the shared defaultColor; any key whose flag differs from COLOR's
	 * gets null.
	 */
	@Override
	public Object getObjectDefaultValue(IShape.Key key) {
		Object defaultValue = null;
        if (key.flag == COLOR.flag) {
        	return defaultColor;
        }
        return defaultValue;
	}
	
	/**
	 * The stored object is cast to MSOColor, so another type stored under COLOR through
	 * setObjectProperty would throw ClassCastException.
	 */
	public final MSOColor getColor() {
        return (MSOColor) getObjectProperty(COLOR);
    }

    public final void setColor(MSOColor value) {
        setObjectProperty(COLOR, value);
    }
    
    public final long getGlowRadius() {
        return getLongProperty(GLOW_RADIUS);
    }

    public final void setGlowRadius(long value) {
        setLongProperty(GLOW_RADIUS, value);
    }
    
    public final double getOpacity() {
        return getDoubleProperty(OPACITY);
    }

    public final void setOpacity(double value) {
        setDoubleProperty(OPACITY, value);
    }
	
	/**
	 * Requires super.copyFormat to return a GlowFormat for the cast to succeed. Defined int, long,
	 * double and object keys are copied through the destination's setters, which also set its mask
	 * bits. Undefined keys are skipped and stay as they were on the destination.
	 */
	@Override
	protected Format copyFormat(Format dst) {
        Format copyFormat;
        copyFormat = super.copyFormat(dst);
        final GlowFormat copyDstFmt = (GlowFormat) copyFormat;
        int i, numElement;
        
        for (i = 0, numElement = GLOWFORMAT_INT_VALUES.length; i < numElement; i++) {
            if (isDefined_IntProperty(GLOWFORMAT_INT_VALUES[i])) {
            	copyDstFmt.setIntProperty(GLOWFORMAT_INT_VALUES[i], 
            			getOwnIntProperty(GLOWFORMAT_INT_VALUES[i]));
            }
        }
        
        for (i = 0, numElement = GLOWFORMAT_LONG_VALUES.length; i < numElement; i++) {
            if (isDefined_LongProperty(GLOWFORMAT_LONG_VALUES[i])) {
            	copyDstFmt.setLongProperty(GLOWFORMAT_LONG_VALUES[i], 
            			getOwnLongProperty(GLOWFORMAT_LONG_VALUES[i]));
            }
        }
		
		for (i = 0, numElement = GLOWFORMAT_DOUBLE_VALUES.length; i < numElement; i++) {
            if (isDefined_DoubleProperty(GLOWFORMAT_DOUBLE_VALUES[i])) {
            	copyDstFmt.setDoubleProperty(GLOWFORMAT_DOUBLE_VALUES[i], 
            			getOwnDoubleProperty(GLOWFORMAT_DOUBLE_VALUES[i]));
            }
        }
		
        for (i = 0, numElement = GLOWFORMAT_OBJECT_VALUES.length; i < numElement; i++) {
            if (isDefined_ObjectProperty(GLOWFORMAT_OBJECT_VALUES[i])) {
            	copyDstFmt.setObjectProperty(GLOWFORMAT_OBJECT_VALUES[i], 
            			getOwnObjectProperty(GLOWFORMAT_OBJECT_VALUES[i]));
            }
        }
        return copyFormat;
    }
	
	/**
	 * Returns a fresh set holding every defined key across the four groups; an instance with
	 * nothing set yields an empty set.
	 */
	@Override
	public Set<IShape.Key> getKeySet() {

		Set<IShape.Key> keySet = null;

		keySet = new HashSet<IShape.Key>();
		
		for (int i = 0, numKey = GLOWFORMAT_INT_VALUES.length; i < numKey; i++) {
			if (isDefined_IntProperty(GLOWFORMAT_INT_VALUES[i])) {
				keySet.add(GLOWFORMAT_INT_VALUES[i]);
			}
		}
		
		for (int i = 0, numKey = GLOWFORMAT_LONG_VALUES.length; i < numKey; i++) {
			if (isDefined_LongProperty(GLOWFORMAT_LONG_VALUES[i])) {
				keySet.add(GLOWFORMAT_LONG_VALUES[i]);
			}
		}
		
		for (int i = 0, numKey = GLOWFORMAT_DOUBLE_VALUES.length; i < numKey; i++) {
			if (isDefined_DoubleProperty(GLOWFORMAT_DOUBLE_VALUES[i])) {
				keySet.add(GLOWFORMAT_DOUBLE_VALUES[i]);
			}
		}

		for (int i = 0, numKey = GLOWFORMAT_OBJECT_VALUES.length; i < numKey; i++) {
			if (isDefined_ObjectProperty(GLOWFORMAT_OBJECT_VALUES[i])) {
				keySet.add(GLOWFORMAT_OBJECT_VALUES[i]);
			}
		}

		return keySet;
	}
}
