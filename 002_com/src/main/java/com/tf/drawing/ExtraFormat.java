package com.tf.drawing;

import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;

/**
 * A ExtraFormat class for the MS OpenXML (DML) and Escher common.
 */
public class ExtraFormat extends Format {
    /******************************************************************************************
    * Boolean Properties for ExtraFormat.
    *******************************************************************************************/

    /**
     * If the shape is below the text. <br>
     */
    public static final IShape.Key BELOW_TEXT = new IShape.Key(0x00000001, 1, 0);

    /**
     * If the shape can't move. <br>
     */
    public static final IShape.Key ANCHOR_LOCK = new IShape.Key(0x00000002, 1, 1);
    
    /**
     * If the shape is positioned absolutely. <br>
     */
    public static final IShape.Key POSITION_ABSOLUTE = new IShape.Key(0x00000004, 1, 2);

    
    /**
     * If the shape is the VML object. <br>
     */
    public static final IShape.Key VML_OBJECT = new IShape.Key(0x00000008, 1, 3);

    /**
     * An array of all the keys that can be specified with a boolean value.
     */
    public static final IShape.Key[] EXTRAFORMAT_BOOLEAN_VALUES = {
            BELOW_TEXT,
            ANCHOR_LOCK,
            POSITION_ABSOLUTE,
            VML_OBJECT
    };

    /******************************************************************************************
    * Integer Properties for ExtraFormat.
    *******************************************************************************************/
    
    /**
     * The zOrder of the shape. <br>
     */
    public static final IShape.Key Z_INDEX = new IShape.Key(0x00000001, 2, 0);

    /**
     * The type of wrapping. <br>
     */
    public static final IShape.Key WRAP_TYPE = new IShape.Key(0x00000002, 2, 1);
    
    /**
     * The side of wrapping. <br>
     */
    public static final IShape.Key WRAP_SIDE = new IShape.Key(0x00000004, 2, 2);

    /**
     * An array of all the keys that can be specified with an int value.
     */
    public static final IShape.Key[] EXTRAFORMAT_INT_VALUES = {
            Z_INDEX,
            WRAP_TYPE,
            WRAP_SIDE,
    };

    /******************************************************************************************
    * Object Properties for ExtraFormat.
    *******************************************************************************************/
    
    /**
     * Effect extent. <br>
     */
    public static final IShape.Key EFFECT_EXTENT = new IShape.Key(0x00000002, 0, 1);

    

    /**
     * An array of all the keys that can be specified with an object value.
     */
    public static final IShape.Key[] EXTRAFORMAT_OBJECT_VALUES = {
            RESOLVE_PARENT,
            EFFECT_EXTENT,
    };

    /**
     * The constructor which can define this instance is constant.
     * 
     * @param constant The argument which shows this instance is constant.
     */
    public ExtraFormat(boolean constant) {
        // Calls the superclass first, then replaces the property arrays. Each array is sized from
        // its key table, so a key's index must stay below the table length or lookups go out of
        // range.
        super(constant);

        // ExtraFormat has no double keys, so doubleProps is left as the superclass set it.
        booleanProps = new boolean[EXTRAFORMAT_BOOLEAN_VALUES.length];
        intProps = new int[EXTRAFORMAT_INT_VALUES.length];
        objectProps = new Object[EXTRAFORMAT_OBJECT_VALUES.length];
    }

    /**
     * Creates a new instance of ExtraFormat.
     */
    public ExtraFormat() {
        this(false);
    }

    /** A bitmask to represent which boolean properties have been defined */
    private byte extra_boolean_StateMask = 0;

    /**
     * The method to set a boolean value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @param value The boolean value to set by the specified property.
     */
    public void setBooleanProperty(IShape.Key key, boolean value) {
        super.setBooleanProperty(key, value);
        // The key's flag is OR-ed into a byte mask. Eight distinct bits fit, and the four boolean
        // keys use 0x01 to 0x08. A key whose flag is above 0x80 would be cut off when the int
        // result is stored back into the byte.
        extra_boolean_StateMask |= key.flag;
    }

    /**
     * The method to check whether a property set by the specified item is defined or not.
     * 
     * @param key The key for the specified property.
     * @return The flag to show whether the property is defined or not.
     */
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        // A key counts as defined only when its flag bit is set. The stored value is not checked,
        // so a property explicitly set to false still counts as defined.
        return (extra_boolean_StateMask & key.flag) != 0;
    }

    /**
     * The method to make the specified boolean property undefined.
     * 
     * @param key The key for the specified property.
     */
    public void removeBooleanProperty(IShape.Key key) {
        // Only the mask bit is cleared and the stored value stays in the array. The property then
        // reads as undefined even though its old value is still present.
        extra_boolean_StateMask &= ~key.flag;
    }

    /** A bitmask to represent which int properties have been defined */
    private byte extra_int_StateMask = 0;

    /**
     * The method to set an int value set by the specified key. This will set the property as
     * defined, it is recommended to use the property specific set method for properties from
     * which the state can be determined from the value instead of setting them here.
     * 
     * @param key The key for the specified property.
     * @param value The int value to set by the specified property.
     */
    public void setIntProperty(IShape.Key key, int value) {
        super.setIntProperty(key, value);
        // Each property type has its own mask, so int flag 0x01 (Z_INDEX) and boolean flag 0x01
        // (BELOW_TEXT) never clash.
        extra_int_StateMask |= key.flag;
    }

    /**
     * This method checks to see if the int property is defined locally or not.
     * 
     * @param key The property key we want to check for defined property.
     * @return true if the property is defined, else false.
     * @see #isDefined_ObjectProperty(IShape.Key)
     */
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (extra_int_StateMask & key.flag) != 0;
    }

    /**
     * This method removes the property key specified from this format, so that the key
     * will become undefined.
     * 
     * @param key The property key we want to remove from this format.
     */
    public void removeIntProperty(IShape.Key key) {
        extra_int_StateMask &= ~key.flag;
    }

    /** A bitmask to represent which object properties have been defined */
    private byte extra_object_StateMask = 0;

    /**
     * The method to set an object set by the specified key. This will set the property as
     * defined, it is recommended to use the property specific set method for properties from
     * which the state can be determined from the value instead of setting them here. If this
     * is null, the property will be defined as undefined.
     * 
     * @param key The key for the specified property.
     * @param value The object to set by the specified property.
     */
    public void setObjectProperty(IShape.Key key, Object value) {
        super.setObjectProperty(key, value);
        if (value != null) {
            // A non-null value marks the key as defined. Setting null clears the bit, which is the
            // same as calling removeObjectProperty.
            extra_object_StateMask |= key.flag;
        } else {
            extra_object_StateMask &= ~key.flag;
        }
    }

    /**
     * This method checks to see if the object property is defined locally or not.
     * 
     * @param key The property key we want to check for defined property.
     * @return true if the property is defined, else false.
     */
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        // EFFECT_EXTENT uses flag 0x02. RESOLVE_PARENT sits at index 0 of the object table, so its
        // flag presumably takes a different bit.
        return (extra_object_StateMask & key.flag) != 0;
    }

    /**
     * This method removes the property key specified from this format, so that the key
     * will become undefined.
     * 
     * @param key The property key we want to remove from this format.
     */
    public void removeObjectProperty(IShape.Key key) {
        extra_object_StateMask &= ~key.flag;
    }
    
    /**
     * The method to get the default Boolean value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @return The default value of the specified property.
     */
    public boolean getBooleanDefaultValue(IShape.Key key) {
        // Every branch returns false, so each boolean key defaults to false, the same as an
        // unknown key.
        if (key.flag == BELOW_TEXT.flag) {
            return false;
        } else if (key.flag == ANCHOR_LOCK.flag) {
            return false;
        } else if (key.flag == POSITION_ABSOLUTE.flag) {
            return false;
        } else if (key.flag == VML_OBJECT.flag) {
            return false;
        }
        
        return false;
    }
    
    /**
     * The method to get the default int value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @return The default value of the specified property.
     */
    public int getIntDefaultValue(IShape.Key key) {
        // Z_INDEX defaults to 1 and every other int key defaults to 0. A shape that never set a
        // z-order therefore reads 1, not 0.
        if (key.flag == Z_INDEX.flag) {
            return 1;
        } else if (key.flag == WRAP_TYPE.flag) {
            return 0;
        } else if (key.flag == WRAP_SIDE.flag) {
            return 0;
        }

        return 0;
    }

    //================================================
    // boolean properties
    //================================================
    /**
     * The method to get a boolean value to show that the shape which has the ExtraFormat
     * can't move.
     * 
     * @return The boolean value to show that the shape can't move.
     */
    public final boolean isAnchorlock() {
        return getBooleanProperty(ANCHOR_LOCK);
    }

    /**
     * The method to set a boolean value to show that the shape which has the ExtraFormat
     * can't move.
     * 
     * @param anchorlock The boolean value to set for showing that the shape can't move.
     */
    public final void setAnchorlock(boolean anchorlock) {
        setBooleanProperty(ANCHOR_LOCK, anchorlock);
    }
    
    public final boolean isBelowText() {
        return getBooleanProperty(BELOW_TEXT);
    }
    public final void setBelowText(boolean belowText) {
        setBooleanProperty(BELOW_TEXT, belowText);
    }
    
    public final boolean isPositionAbsolute() {
        return getBooleanProperty(POSITION_ABSOLUTE);
    }
    public final void setPositionAbsolute(boolean positionAbsolute) {
        setBooleanProperty(POSITION_ABSOLUTE, positionAbsolute);
    }

    //================================================
    // int properties
    //================================================
    /**
     * The method to get the zOrder value for the shape which has the ExtraFormat.
     * 
     * @return The zOrder value of the shape.
     */
    public final int getZ_index() {
        return getIntProperty(Z_INDEX);
    }

    /**
     * The method to set the zOrder value for the shape which has the ExtraFormat.
     * 
     * @param z_index The zOrder to set for the shape.
     */
    public final void setZ_index(int z_index) {
        setIntProperty(Z_INDEX, z_index);
    }

    /**
     * The method to get the type of the wrapping for the shape which has the
     * ExtraFormat.
     * 
     * @return The type of wrapping of the shape.
     */
    public final int getWrapType() {
        return getIntProperty(WRAP_TYPE);
    }

    /**
     * The method to set the type of wrapping for the shape which has the ExtraFormat.
     * 
     * @param wrap_type The type of the wrapping to set for the shape.
     */
    public final void setWrapType(int wrap_type) {
        setIntProperty(WRAP_TYPE, wrap_type);
    }
    
    public final int getWrapSide() {
        return getIntProperty(WRAP_SIDE);
    }
    
    public final void setWrapSide(int wrapSide) {
        setIntProperty(WRAP_SIDE, wrapSide);
    }

    //================================================
    // object properties
    //================================================
    /**
     * The method to get the effect extent of the shape which has the ExtraFormat.
     * 
     * @return The effect extent of the shape.
     */
    public final Rectangle getEffectExtent() {
        // The cast throws ClassCastException if EFFECT_EXTENT was stored through setObjectProperty
        // with a value that is not a Rectangle.
        return (Rectangle) getObjectProperty(EFFECT_EXTENT);
    }

    /**
     * The method to set the effect extent of the shape which has the ExtraFormat.
     * 
     * @param effectExtent The effect extent of the shape.
     */
    public final void setEffectExtent(Rectangle effectExtent) {
        setObjectProperty(EFFECT_EXTENT, effectExtent);
    }

    /**
     * The method to set the status of the VML object.
     */
    public static void setVMLObject(IShape shape) {
        // The cast assumes the shape stores an ExtraFormat under EXTRA_FORMAT. Any other type
        // throws ClassCastException.
        ExtraFormat extraFormat = (ExtraFormat)shape.get(IShape.EXTRA_FORMAT);
        // A constant format is never changed in place. A fresh ExtraFormat replaces it, which also
        // drops the properties the constant one held.
        if (extraFormat == null || extraFormat.isConstant()) {
            extraFormat = new ExtraFormat();
            shape.put(IShape.EXTRA_FORMAT, extraFormat);
        }
        extraFormat.setBooleanProperty(VML_OBJECT, true);
    }

    @Override
    protected Format copyFormat(Format copy) {
        // The superclass creates the copy. The loops then re-apply only the locally defined keys,
        // so the copy's masks match this one's.
        ExtraFormat extraFormat = (ExtraFormat) super.copyFormat(copy);

        final int booleanNum = EXTRAFORMAT_BOOLEAN_VALUES.length;
        for (int i = 0; i < booleanNum; i++) {
            if (isDefined_BooleanProperty(EXTRAFORMAT_BOOLEAN_VALUES[i])) {
                // The flag is copied with getOwnBooleanProperty, which presumably reads the local
                // value and not one found through RESOLVE_PARENT.
                extraFormat.setBooleanProperty(EXTRAFORMAT_BOOLEAN_VALUES[i], 
                                               getOwnBooleanProperty(EXTRAFORMAT_BOOLEAN_VALUES[i]));
            }
        }
        final int intNum = EXTRAFORMAT_INT_VALUES.length;
        for (int i = 0; i < intNum; i++) {
            if (isDefined_IntProperty(EXTRAFORMAT_INT_VALUES[i])) {
                extraFormat.setIntProperty(EXTRAFORMAT_INT_VALUES[i],
                                           getOwnIntProperty(EXTRAFORMAT_INT_VALUES[i]));
            }
        }
        final int objectNum = EXTRAFORMAT_OBJECT_VALUES.length;
        for (int i = 0; i < objectNum; i++) {
            if (isDefined_ObjectProperty(EXTRAFORMAT_OBJECT_VALUES[i])) {
                // Object values are handed over by reference, so the copy and the original share
                // the same Rectangle or other object.
                extraFormat.setObjectProperty(EXTRAFORMAT_OBJECT_VALUES[i],
                                              getOwnObjectProperty(EXTRAFORMAT_OBJECT_VALUES[i]));
            }
        }
        
        return extraFormat;
    }

    @Override
    public Set<IShape.Key> getKeySet() {
        // A new set is built on each call. Changing it does not affect this format.
        Set<IShape.Key> keySet = new HashSet<IShape.Key>();

        final int booleanNum = EXTRAFORMAT_BOOLEAN_VALUES.length;
        for (int i = 0; i < booleanNum; i++) {
            if (isDefined_BooleanProperty(EXTRAFORMAT_BOOLEAN_VALUES[i])) {
                // Only keys whose mask bit is set are added, so a format with nothing defined
                // returns an empty set.
                keySet.add(EXTRAFORMAT_BOOLEAN_VALUES[i]);
            }
        }
        final int intNum = EXTRAFORMAT_INT_VALUES.length;
        for (int i = 0; i < intNum; i++) {
            if (isDefined_IntProperty(EXTRAFORMAT_INT_VALUES[i])) {
                keySet.add(EXTRAFORMAT_INT_VALUES[i]);
            }
        }
        final int objectNum = EXTRAFORMAT_OBJECT_VALUES.length;
        for (int i = 0; i < objectNum; i++) {
            if (isDefined_ObjectProperty(EXTRAFORMAT_OBJECT_VALUES[i])) {
                keySet.add(EXTRAFORMAT_OBJECT_VALUES[i]);
            }
        }
        
        return keySet;
    }
}
