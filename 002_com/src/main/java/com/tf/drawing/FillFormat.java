package com.tf.drawing;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A FillFormat class for the Escher and MS OpenXML (DML) common.
 */
public class FillFormat extends Format implements TFDrawingConstants {

    /******************************************************************************************
    * Boolean Properties for FillFormat.
    *******************************************************************************************/

    /**
     * The filled flag. <br>
     */
    public static final IShape.Key FILLED = new IShape.Key(0x00000001, 1, 0);

    /**
     * An array of all the keys that can be specified with a boolean value.
     */
    public static final IShape.Key[] FILLFORMAT_BOOLEAN_VALUES = {FILLED};

    /******************************************************************************************
    * Integer Properties for FillFormat.
    *******************************************************************************************/

    /**
     * The image index. <br>
     */
    public static final IShape.Key IMAGE_INDEX = new IShape.Key(0x00000001, 2, 0);

    /**
     * The type. <br>
     */
    public static final IShape.Key TYPE = new IShape.Key(0x00000002, 2, 1);

    /** An array of all the keys that can be specified with an int value. */
    public static final IShape.Key[] FILLFORMAT_INT_VALUES = {IMAGE_INDEX, TYPE,};

    /******************************************************************************************
    * Double Properties for FillFormat.
    *******************************************************************************************/

    /**
     * The opacity. <br>
     */
    public static final IShape.Key OPACITY = new IShape.Key(0x00000001, 4, 0);

    /**
     * The second color opacity. <br>
     */
    public static final IShape.Key SECOND_OPACITY = new IShape.Key(0x00000002, 4, 1);

    /**
     * An array of all the keys that can be specified with a double value.
     */
    public static final IShape.Key[] FILLFORMAT_DOUBLE_VALUES = {OPACITY, SECOND_OPACITY};

    /******************************************************************************************
    * Object Properties for FillFormat.
    *******************************************************************************************/
    /**
     * The color of the fill. <br>
     */
    public static final IShape.Key COLOR = new IShape.Key(0x00000002, 0, 1);

    /**
     * The second color. <br>
     */
    public static final IShape.Key SECOND_COLOR = new IShape.Key(0x00000004, 0, 2);

    /**
     * Stretch info. <br>
     */
    public static final IShape.Key STRETCH_INFO = new IShape.Key(0x00000008, 0, 3);
    
    /**
     * Tile info. <br>
     * In the tile info mode image fill, the image is tiled.<br>
     */
    public static final IShape.Key TILE_INFO = new IShape.Key(0x00000010, 0, 4);

    /**
     * Gradient Property. <br>
     */
    public static final IShape.Key GRADIENT_PROPERTY = new IShape.Key(0x00000020, 0, 5);
    
    /**
     * An array of all the keys that can be specified with an object value.
     */
    public static final IShape.Key[] FILLFORMAT_OBJECT_VALUES = {
            RESOLVE_PARENT, COLOR, SECOND_COLOR, STRETCH_INFO, TILE_INFO, GRADIENT_PROPERTY
    };

    /**
     * The constructor which can define this instance is constant.
     * 
     * @param constant The argument which shows this instance is constant.
     */
    public FillFormat(boolean constant) {
        // The property arrays are sized from the four key tables. A key index must stay below its
        // table's length: booleans 1, ints 2, doubles 2, objects 6.
        super(constant);

        booleanProps = new boolean[FILLFORMAT_BOOLEAN_VALUES.length];
        intProps = new int[FILLFORMAT_INT_VALUES.length];
        doubleProps = new double[FILLFORMAT_DOUBLE_VALUES.length];
        objectProps = new Object[FILLFORMAT_OBJECT_VALUES.length];
    }

    /**
     * Creates a new instance of FillFormat.
     */
    public FillFormat() {
        this(false);
    }

    /** A bitmask to represent which boolean properties have been defined */
    private byte fill_boolean_StateMask = 0;

    /**
     * The method to set a boolean value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @param value The boolean value to set by the specified property.
     */
    public void setBooleanProperty(IShape.Key key, boolean value) {
        super.setBooleanProperty(key, value);
        // The flag is stored in a byte mask. The object keys use flags up to 0x20, which still
        // fits in eight bits.
        fill_boolean_StateMask |= key.flag;
    }

    /**
     * The method to check whether a property set by the specified item is defined or not.
     * 
     * @param key The key for the specified property.
     * @return The flag to show whether the property is defined or not.
     */
    public boolean isDefined_BooleanProperty(IShape.Key key) {
        // The key counts as defined once it has been set, even if set to its default. It is not
        // defined just because the value differs from the default.
        return (fill_boolean_StateMask & key.flag) != 0;
    }

    /**
     * The method to make the specified boolean property undefined.
     * 
     * @param key The key for the specified property.
     */
    public void removeBooleanProperty(IShape.Key key) {
        // Only the defined bit is cleared. The old value stays in booleanProps, but reads should
        // now fall back to the default.
        fill_boolean_StateMask &= ~key.flag;
    }

    /** A bitmask to represent which int properties have been defined */
    private byte fill_int_StateMask = 0;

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
        // Int, double, boolean and object masks are kept apart, so IMAGE_INDEX (0x01) and OPACITY
        // (0x01) do not collide.
        fill_int_StateMask |= key.flag;
    }

    /**
     * This method checks to see if the int property is defined locally or not.
     * 
     * @param key The property key we want to check for defined property.
     * @return true if the property is defined, else false.
     * @see #isDefined_ObjectProperty(IShape.Key)
     */
    public boolean isDefined_IntProperty(IShape.Key key) {
        return (fill_int_StateMask & key.flag) != 0;
    }

    /**
     * This method removes the property key specified from this format, so that the key
     * will become undefined.
     * 
     * @param key The property key we want to remove from this format.
     */
    public void removeIntProperty(IShape.Key key) {
        fill_int_StateMask &= ~key.flag;
    }

    /** A bitmask to represent which double properties have been defined */
    private byte fill_double_StateMask = 0;

    /**
     * The method to set a double value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @param value The double value to set by the specified property.
     */
    public void setDoubleProperty(IShape.Key key, double value) {
        super.setDoubleProperty(key, value);
        // Unlike setObjectProperty, any double counts as defined, including 0 and NaN.
        fill_double_StateMask |= key.flag;
    }

    /**
     * This method checks to see if the double property is defined locally or not.
     * 
     * @param key The property key we want to check for defined property.
     * @return true if the property is defined, else false.
     */
    public boolean isDefined_DoubleProperty(IShape.Key key) {
        return (fill_double_StateMask & key.flag) != 0;
    }

    /**
     * This method removes the property key specified from this format, so that the key
     * will become undefined.
     * 
     * @param key The property key we want to remove from this format.
     */
    public void removeDoubleProperty(IShape.Key key) {
        fill_double_StateMask &= ~key.flag;
    }

    /** A bitmask to represent which object properties have been defined */
    private byte fill_object_StateMask = 0;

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
            // A non-null object marks the key as defined. Passing null clears it, so null cannot
            // be stored as a defined value.
            fill_object_StateMask |= key.flag;
        } else {
            fill_object_StateMask &= ~key.flag;
        }
    }

    /**
     * This method checks to see if the object property is defined locally or not.
     * 
     * @param key The property key we want to check for defined property.
     * @return true if the property is defined, else false.
     */
    public boolean isDefined_ObjectProperty(IShape.Key key) {
        return (fill_object_StateMask & key.flag) != 0;
    }

    /**
     * This method removes the property key specified from this format, so that the key
     * will become undefined.
     * 
     * @param key The property key we want to remove from this format.
     */
    public void removeObjectProperty(IShape.Key key) {
        // Only the bit is cleared, and the reference stays in objectProps until it is overwritten.
        fill_object_StateMask &= ~key.flag;
    }

    /**
     * The method to get the default Boolean value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @return The default value of the specified property.
     */
    public boolean getBooleanDefaultValue(IShape.Key key) {
        // FILLED defaults to true, so a format that never set it reads as filled.
        if (key.flag == FILLED.flag) {
            return true;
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
        // Every int key, IMAGE_INDEX and TYPE, defaults to 0.
        return 0;
    }

    /**
     * The method to get the default double value set by the specified key.
     * 
     * @param key The key for the specified property.
     * @return The default value of the specified property.
     */
    public double getDoubleDefaultValue(IShape.Key key) {
        // Both opacities default to 1, meaning fully opaque. Other double keys fall back to 0.
        if (key.flag == OPACITY.flag || key.flag == SECOND_OPACITY.flag) {
            return 1;
        }

        return 0;
    }

    /**
     * The method to get the default object set by the specified key.
     * 
     * @param key The key for the specified property.
     * @return The Object value of the specified property.
     */
    public Object getObjectDefaultValue(IShape.Key key) {
        // Both the main color and the second color default to white. All other object keys,
        // including the gradient and tile info, default to null.
        if (key.flag == COLOR.flag || key.flag == SECOND_COLOR.flag) {
            return MSOColor.WHITE;
        }

        return null;
    }

    /**
     * The method to check whether a color which has an alpha value is defined or not.
     * 
     * @return The flag to show whether a color with an alpha value is defined.
     */
    public final boolean hasAlphaInColorList() {
        GradientProperty gradientProperty;
        List colorList;
        DrawingMLMSOColor msoColor;
        int i, size;

        // The gradient is read only when defined locally. A gradient found through RESOLVE_PARENT
        // is not checked.
        if (isDefined_ObjectProperty(GRADIENT_PROPERTY) == true) {
            gradientProperty = getGradientProperty();
            // A gradient with a null color list reports no alpha. The cast below assumes every
            // list entry is a GradientColorElement whose c is a DrawingMLMSOColor, and throws
            // ClassCastException otherwise.
            if (gradientProperty.colorList != null) {
                colorList = gradientProperty.colorList;
                size = colorList.size();
                for (i = 0; i < size; i++) {
                    msoColor = (DrawingMLMSOColor) (((GradientColorElement) colorList.get(i)).c);
                    // A result alpha of 255 is fully opaque. Any other value, including 0, counts
                    // as having alpha, and the method returns at the first such color.
                    if (msoColor.getResultAlpha() != 255) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The method to know a gradient is circle type or not.
     * 
     * @return The flag to show that the gradient is circle type.
     */
    public final boolean isCircleType() {
        // The method checks only a locally defined gradient. A format without one reports false
        // even if a parent has a circle gradient.
        if (isDefined_ObjectProperty(GRADIENT_PROPERTY)) {
            GradientProperty gp = getGradientProperty();
            // path value 1 is the circle path
            return gp.path == 1 ? true : false;
        }
        else {
            return false;
        }
    }

    //================================================
    // boolean properties
    //================================================
    /**
     * The method to get a boolean value showed the filled state of the shape.
     * 
     * @return The boolean value to show the filled state of the shape.
     */
    public final boolean isFilled() {
        return getBooleanProperty(FILLED);
    }

    /**
     * The method to set a boolean value showed the filled state of the shape.
     * 
     * @param filled The boolean value to show the filled state of the shape.
     */
    public final void setFilled(boolean filled) {
        setBooleanProperty(FILLED, filled);
    }

    //================================================
    // int properties
    //================================================
    /**
     * The method to get a number value showed the type of the fill.
     * 
     * @return The number shown the type of the fill.
     */
    public final int getType() {
        return getIntProperty(TYPE);
    }

    /**
     * The method to set a number value showed the type of the fill.
     * 
     * @param type The number to show the type of the fill.
     */
    public final void setType(int type) {
        setIntProperty(TYPE, type);
    }

    //================================================
    // double properties
    //================================================
    /**
     * The method to get the opacity of this shape.
     * 
     * @return The opacity of this shape.
     */
    public final double getOpacity() {
        return getDoubleProperty(OPACITY);
    }

    /**
     * The method to set the opacity of this shape.
     * 
     * @param opacity The opacity of this shape.
     */
    public final void setOpacity(double opacity) {
        setDoubleProperty(OPACITY, opacity);
    }

    /**
     * The method to get the second opacity of this shape.
     * 
     * @return The second opacity of this shape.
     */
    public final double getSecondOpacity() {
        return getDoubleProperty(SECOND_OPACITY);
    }

    /**
     * The method to set the second opacity of this shape.
     * 
     * @param secondOpacity The second opacity of this shape.
     */
    public final void setSecondOpacity(double secondOpacity) {
        setDoubleProperty(SECOND_OPACITY, secondOpacity);
    }

    //================================================
    // object properties
    //================================================
    /**
     * The method to get a MSOColor value showed the color of the fill.
     * 
     * @return The MSOColor shown the color of the fill.
     */
    public final MSOColor getColor() {
        // The cast throws ClassCastException if COLOR holds a value that is not an MSOColor. When
        // the color is unset, getObjectDefaultValue gives white.
        return (MSOColor) getObjectProperty(COLOR);
    }

    /**
     * The method to set a MSOColor value showed the color of the fill.
     * 
     * @param color The color to show the color of the fill.
     */
    public final void setColor(MSOColor color) {
        setObjectProperty(COLOR, color);
    }

    /**
     * The method to get a MSOColor value showed the second color of the fill.
     * 
     * @return The MSOColor shown the second color of the fill.
     */
    public final MSOColor getSecondColor() {
        return (MSOColor) getObjectProperty(SECOND_COLOR);
    }

    /**
     * The method to set a MSOColor value showed the second color of the fill.
     * 
     * @param secondColor The color to show the second color of the fill.
     */
    public final void setSecondColor(MSOColor secondColor) {
        setObjectProperty(SECOND_COLOR, secondColor);
    }

    //========================================================================
    // index
    //========================================================================
    /**
     * The method to get the number of the image index.
     * 
     * @return The image index.
     */
    public final int getImageIndex() {
        return getIntProperty(IMAGE_INDEX);
    }

    /**
     * The method to set the image index.
     * 
     * @param imageIndex The image index.
     */
    public final void setImageIndex(int imageIndex) {
        setIntProperty(IMAGE_INDEX, imageIndex);
    }

    /**
     * The method to set the stretch info.
     */
    public final void setStrechInfo(DrawingMLCTStretchInfoProperties stretchInfo) {
        // The method name is spelled setStrechInfo. There is no getter here, so the value can be
        // read only through getObjectProperty(STRETCH_INFO).
        setObjectProperty(STRETCH_INFO, stretchInfo);
    }

    /**
     * The method to set the tile info.
     */
    public final void setTileInfo(DrawingMLCTTileInfoProperties tileInfo) {
        // This is stored under a separate key from STRETCH_INFO. Setting one does not clear the
        // other, so both can be defined together.
        setObjectProperty(TILE_INFO, tileInfo);
    }

    /**
     * The method to get the gradient property.
     * 
     * @return The gradient property.
     */
    public final GradientProperty getGradientProperty() {
        return (GradientProperty) getObjectProperty(GRADIENT_PROPERTY);
    }

    /**
     * The method to set the gradient property.
     * 
     * @param gradientProperty The gradient property.
     */
    public final void setGradientProperty(GradientProperty gradientProperty) {
        setObjectProperty(GRADIENT_PROPERTY, gradientProperty);
    }

    @Override
    protected Format copyFormat(Format copy) {
        // The superclass creates the copy. Each loop then re-applies the locally defined keys, so
        // defined bits carry over and defaults are not set explicitly.
        FillFormat fillFormat = (FillFormat) super.copyFormat(copy);

        final int booleanNum = FILLFORMAT_BOOLEAN_VALUES.length;
        for (int i = 0; i < booleanNum; i++) {
            if (isDefined_BooleanProperty(FILLFORMAT_BOOLEAN_VALUES[i])) {
                fillFormat.setBooleanProperty(FILLFORMAT_BOOLEAN_VALUES[i],
                        getOwnBooleanProperty(FILLFORMAT_BOOLEAN_VALUES[i]));
            }
        }
        final int intNum = FILLFORMAT_INT_VALUES.length;
        for (int i = 0; i < intNum; i++) {
            if (isDefined_IntProperty(FILLFORMAT_INT_VALUES[i])) {
                fillFormat.setIntProperty(FILLFORMAT_INT_VALUES[i],
                        getOwnIntProperty(FILLFORMAT_INT_VALUES[i]));
            }
        }
        final int doubleNum = FILLFORMAT_DOUBLE_VALUES.length;
        for (int i = 0; i < doubleNum; i++) {
            if (isDefined_DoubleProperty(FILLFORMAT_DOUBLE_VALUES[i])) {
                fillFormat.setDoubleProperty(FILLFORMAT_DOUBLE_VALUES[i],
                        getOwnDoubleProperty(FILLFORMAT_DOUBLE_VALUES[i]));
            }
        }
        final int objectNum = FILLFORMAT_OBJECT_VALUES.length;
        for (int i = 0; i < objectNum; i++) {
            if (isDefined_ObjectProperty(FILLFORMAT_OBJECT_VALUES[i])) {
                // Object values are shared by reference. A GradientProperty or color changed on
                // the copy also changes on the original.
                fillFormat.setObjectProperty(FILLFORMAT_OBJECT_VALUES[i],
                        getOwnObjectProperty(FILLFORMAT_OBJECT_VALUES[i]));
            }
        }

        return fillFormat;
    }

    @Override
    public Set<IShape.Key> getKeySet() {
        // The set holds only keys whose bits are defined. Keys reached through defaults or
        // RESOLVE_PARENT are not included.
        Set<IShape.Key> keySet = new HashSet<IShape.Key>();

        final int booleanNum = FILLFORMAT_BOOLEAN_VALUES.length;
        for (int i = 0; i < booleanNum; i++) {
            if (isDefined_BooleanProperty(FILLFORMAT_BOOLEAN_VALUES[i])) {
                keySet.add(FILLFORMAT_BOOLEAN_VALUES[i]);
            }
        }
        final int intNum = FILLFORMAT_INT_VALUES.length;
        for (int i = 0; i < intNum; i++) {
            if (isDefined_IntProperty(FILLFORMAT_INT_VALUES[i])) {
                keySet.add(FILLFORMAT_INT_VALUES[i]);
            }
        }
        final int doubleNum = FILLFORMAT_DOUBLE_VALUES.length;
        for (int i = 0; i < doubleNum; i++) {
            if (isDefined_DoubleProperty(FILLFORMAT_DOUBLE_VALUES[i])) {
                keySet.add(FILLFORMAT_DOUBLE_VALUES[i]);
            }
        }
        final int objectNum = FILLFORMAT_OBJECT_VALUES.length;
        for (int i = 0; i < objectNum; i++) {
            if (isDefined_ObjectProperty(FILLFORMAT_OBJECT_VALUES[i])) {
                keySet.add(FILLFORMAT_OBJECT_VALUES[i]);
            }
        }

        return keySet;
    }
}
