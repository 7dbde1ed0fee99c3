/*
 * Holds the settings for drawing an inner shadow on a shape: a direction, a blur radius, a
 * distance, an opacity and a color. The values live in the base class's typed arrays, and one byte
 * mask per value type records which keys this object has set itself. Each setter sets a mask bit
 * and each remover clears it. Default getters supply fallback values, typed accessors wrap the
 * generic property calls, and copyFormat and getKeySet walk the four key arrays, acting only on
 * keys whose mask bit is set.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores all information required to draw inner shadow for a shape.
 */
public class InnerShadowFormat extends Format implements TFDrawingConstants {

    /**
     * Keys are grouped by value type in the arrays below; each array's length sizes the matching
     * storage array in the constructor, and its members are the only keys that copyFormat and
     * getKeySet visit.
     */
    public static final IShape.Key INNER_SHADOW_DIRECTION = new IShape.Key(1L, 2, 0);
    public static final IShape.Key[] INNERSHADOW_INT_VALUES = new IShape.Key[]{ INNER_SHADOW_DIRECTION };
    public static final IShape.Key INNER_SHADOW_BLUR_RADIUS = new IShape.Key(1L, 3, 0);
    public static final IShape.Key INNER_SHADOW_DISTANCE = new IShape.Key(2L, 3, 1);
    public static final IShape.Key[] INNERSHADOW_LONG_VALUES = new IShape.Key[]{ INNER_SHADOW_BLUR_RADIUS, INNER_SHADOW_DISTANCE };
    public static final IShape.Key OPACITY = new IShape.Key(1L, 4, 0);
    public static final IShape.Key[] INNERSHADOW_DOUBLE_VALUES = new IShape.Key[]{ OPACITY };
    public static final IShape.Key COLOR = new IShape.Key(2L, 0, 1);
    /**
     * RESOLVE_PARENT is an inherited constant and shares the object storage and the object mask
     * with COLOR.
     */
    public static final IShape.Key[] INNERSHADOW_OBJECT_VALUES = new IShape.Key[]{RESOLVE_PARENT, COLOR};

    /**
     * Each mask holds one bit per key, tested and changed through key.flag; a zero mask means no
     * key of that type is defined on this object.
     */
    private byte innerShadow_int_StateMask = 0;
    private byte innerShadow_long_StateMask = 0;
    private byte innerShadow_double_StateMask = 0;
    private byte innerShadow_object_StateMask = 0;

    /**
     * One instance is shared by all objects of this class, and getObjectDefaultValue returns this
     * same object to every caller that asks for the COLOR default.
     */
    private final static MSOColor defaultColor = new MSOColor(new Color(0x808080));

    public InnerShadowFormat() {
        this(false);
    }

    public InnerShadowFormat(boolean resolveParent) {
        // the argument is ignored; the base is always created without parent resolution
        super(false);
        // The arrays are sized from the key lists: one int slot, two long slots for blur radius
        // and distance, one double slot, and two object slots.
        intProps = new int[INNERSHADOW_INT_VALUES.length];
        longProps = new long[INNERSHADOW_LONG_VALUES.length];
        doubleProps = new double[INNERSHADOW_DOUBLE_VALUES.length];
        objectProps = new Object[INNERSHADOW_OBJECT_VALUES.length];
    }

    /**
     * Stores through the base class first, then marks the key defined, so isDefined_IntProperty
     * reports true afterwards.
     */
    public void setIntProperty(IShape.Key key, int newValue) {
        super.setIntProperty(key, newValue);
        innerShadow_int_StateMask |= key.flag;
    }

    public boolean isDefined_IntProperty(IShape.Key key) {
        return (innerShadow_int_StateMask & key.flag) != 0;
    }

    /**
     * Only clears the defined bit and does not call the base class, so the stored value is no
     * longer copied by copyFormat or listed by getKeySet.
     */
    public void removeIntProperty(IShape.Key key) {
        innerShadow_int_StateMask &= ~key.flag;
    }

    public void setLongProperty(IShape.Key key, long newValue) {
        super.setLongProperty(key, newValue);
        innerShadow_long_StateMask |= key.flag;
    }

    public boolean isDefined_LongProperty(IShape.Key key) {
        return (innerShadow_long_StateMask & key.flag) != 0;
    }

    public void removeLongProperty(IShape.Key key) {
        innerShadow_long_StateMask &= ~key.flag;
    }

    public void setDoubleProperty(IShape.Key key, double newValue) {
        super.setDoubleProperty(key, newValue);
        innerShadow_double_StateMask |= key.flag;
    }

    public boolean isDefined_DoubleProperty(IShape.Key key) {
        return (innerShadow_double_StateMask & key.flag) != 0;
    }

    public void removeDoubleProperty(IShape.Key key) {
        innerShadow_double_StateMask &= ~key.flag;
    }

    /**
     * A null value clears the bit, so copyFormat and getKeySet treat that key as unset.
     */
    public void setObjectProperty(IShape.Key key, Object newValue) {
        super.setObjectProperty(key, newValue);
        if (newValue != null) { // remove annotation on null object also.
            innerShadow_object_StateMask |= key.flag;
        } else {
            innerShadow_object_StateMask &= ~key.flag;
        }
    }

    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (innerShadow_object_StateMask & key.flag) != 0;
    }

    public void removeObjectProperty(IShape.Key key) {
        innerShadow_object_StateMask &= ~key.flag;
    }

    /**
     * Every int key, whether known or not, defaults to 0.
     */
    public int getIntDefaultValue(IShape.Key key) {
        if (key.flag == INNER_SHADOW_DIRECTION.flag)
            return 0;
        return 0;
    }

    /**
     * Both long keys and any unknown long key default to 0.
     */
    public long getLongDefaultValue(IShape.Key key) {
        if (key.flag == INNER_SHADOW_BLUR_RADIUS.flag)
            return 0;
        else if (key.flag == INNER_SHADOW_DISTANCE.flag)
            return 0;
        return 0;
    }

    /**
     * Opacity defaults to 1.0; any other double key falls back to 0.
     */
    public double getDoubleDefaultValue(IShape.Key key) {
        if (key.flag == OPACITY.flag)
            return 1.0;
        return 0;
    }


    /**
     * Any other object key, including RESOLVE_PARENT, defaults to null.
     */
    public Object getObjectDefaultValue(IShape.Key key) {
        if (key.flag == COLOR.flag) {
            return defaultColor;
        }
        return null;
    }

    /**
     * The result of getObjectProperty is cast to MSOColor before it is returned.
     */
    public final MSOColor getColor() {
        return (MSOColor) getObjectProperty(COLOR);
    }

    public final void setColor(MSOColor newVal) {
        setObjectProperty(COLOR, newVal);
    }

    public final double getOpacity() {
        return getDoubleProperty(OPACITY);
    }

    public final void setOpacity(double newVal) {
        setDoubleProperty(OPACITY, newVal);
    }

    public final long getInnerShadowRadius() {
        return getLongProperty(INNER_SHADOW_BLUR_RADIUS);
    }

    public final void setInnerShadowRadius(long newVal) {
        setLongProperty(INNER_SHADOW_BLUR_RADIUS, newVal);
    }

    public final int getInnerShadowDirection() {
        return getIntProperty(INNER_SHADOW_DIRECTION);
    }

    public final void setInnerShadowDirection(int newVal) {
        setIntProperty(INNER_SHADOW_DIRECTION, newVal);
    }

    public final long getInnerShadowDistance() {
        return getLongProperty(INNER_SHADOW_DISTANCE);
    }

    public final void setInnerShadowDistance(long newVal) {
        setLongProperty(INNER_SHADOW_DISTANCE, newVal);
    }

    /**
     * The base class copies first. Then each key defined on this object is written to the copy
     * through the setters, so the copy's masks end up with the same bits set. For example, if only
     * opacity is set, the copy receives the opacity value and its double mask bit, and its other
     * three masks stay 0.
     */
    protected Format copyFormat(Format cloneObj) {
        InnerShadowFormat innerShadow = (InnerShadowFormat) super.copyFormat(cloneObj);
        for (int i = 0, len = INNERSHADOW_INT_VALUES.length; i < len; i++) {
            if (isDefined_IntProperty(INNERSHADOW_INT_VALUES[i])) {
                innerShadow.setIntProperty(INNERSHADOW_INT_VALUES[i], getOwnIntProperty(INNERSHADOW_INT_VALUES[i]));
            }
        }
        for (int i = 0, len = INNERSHADOW_LONG_VALUES.length; i < len; i++) {
            if (isDefined_LongProperty(INNERSHADOW_LONG_VALUES[i])) {
                innerShadow.setLongProperty(INNERSHADOW_LONG_VALUES[i], getOwnLongProperty(INNERSHADOW_LONG_VALUES[i]));
            }
        }
        for (int i = 0, len = INNERSHADOW_DOUBLE_VALUES.length; i < len; i++) {
            if (isDefined_DoubleProperty(INNERSHADOW_DOUBLE_VALUES[i])) {
                innerShadow.setDoubleProperty(INNERSHADOW_DOUBLE_VALUES[i], getOwnDoubleProperty(INNERSHADOW_DOUBLE_VALUES[i]));
            }
        }
        for (int i = 0, len = INNERSHADOW_OBJECT_VALUES.length; i < len; i++) {
            if (isDefined_ObjectProperty(INNERSHADOW_OBJECT_VALUES[i])) {
                innerShadow.setObjectProperty(INNERSHADOW_OBJECT_VALUES[i], getOwnObjectProperty(INNERSHADOW_OBJECT_VALUES[i]));
            }
        }
        return innerShadow;
    }

    /**
     * Builds a new set of the keys defined on this object, in no fixed order. It is empty when no
     * setter has stored a value, and object keys whose value was set to null are not included.
     */
    public Set<IShape.Key> getKeySet() {
        Set<IShape.Key> keys = new HashSet<IShape.Key>();
        for (int i = 0, len = INNERSHADOW_INT_VALUES.length; i < len; i++) {
            if (isDefined_IntProperty(INNERSHADOW_INT_VALUES[i])) {
                keys.add(INNERSHADOW_INT_VALUES[i]);
            }
        }
        for (int i = 0, len = INNERSHADOW_LONG_VALUES.length; i < len; i++) {
            if (isDefined_LongProperty(INNERSHADOW_LONG_VALUES[i])) {
                keys.add(INNERSHADOW_LONG_VALUES[i]);
            }
        }
        for (int i = 0, len = INNERSHADOW_DOUBLE_VALUES.length; i < len; i++) {
            if (isDefined_DoubleProperty(INNERSHADOW_DOUBLE_VALUES[i])) {
                keys.add(INNERSHADOW_DOUBLE_VALUES[i]);
            }
        }
        for (int i = 0, len = INNERSHADOW_OBJECT_VALUES.length; i < len; i++) {
            if (isDefined_ObjectProperty(INNERSHADOW_OBJECT_VALUES[i])) {
                keys.add(INNERSHADOW_OBJECT_VALUES[i]);
            }
        }
        return keys;
    }
}
