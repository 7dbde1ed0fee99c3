/*
 * Stores the settings of a shape's outer shadow as typed keyed properties on top of the inherited
 * Format storage. Each value group (boolean, int, double, long, object) has its own bit mask that
 * records which keys were set on this instance. The mask is set through the typed setters, read by
 * the isDefined checks, cleared by the remove methods, and used by copyFormat and getKeySet to act
 * only on keys set here. Direction and distance are kept consistent with the X and Y offsets: each
 * falls back to a value derived from the offsets, and setting either one rewrites both offsets.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public class OuterShadowFormat 
  extends Format
  implements TFDrawingConstants
{
  /**
   * Keys in each group below share the same second constructor argument, take successive third
   * arguments from 0, and have flags that are distinct powers of two. A flag can then be ORed into
   * that group's mask without touching the others.
   */
  public static final IShape.Key SHADOW = new IShape.Key(1L, 1, 0);
  public static final IShape.Key OBSCURED = new IShape.Key(2L, 1, 1);
  public static final IShape.Key ROTATE_WITH_SHAPE = new IShape.Key(4L, 1, 2);
  public static final IShape.Key[] OUTER_BOOLEAN_VALUES = { SHADOW, OBSCURED, ROTATE_WITH_SHAPE };
  
  public static final IShape.Key TYPE = new IShape.Key(1L, 2, 0);
  public static final IShape.Key OFFSET_X = new IShape.Key(2L, 2, 1);
  public static final IShape.Key OFFSET_Y = new IShape.Key(4L, 2, 2);
  public static final IShape.Key SECOND_OFFSET_X = new IShape.Key(8L, 2, 3);
  public static final IShape.Key SECOND_OFFSET_Y = new IShape.Key(16L, 2, 4);
  public static final IShape.Key COORDINATE_X = new IShape.Key(32L, 2, 5);
  public static final IShape.Key COORDINATE_Y = new IShape.Key(64L, 2, 6);
  public static final IShape.Key[] OUTER_INT_VALUES = { TYPE, OFFSET_X, OFFSET_Y, 
    SECOND_OFFSET_X, SECOND_OFFSET_Y, COORDINATE_X, COORDINATE_Y };
  
  public static final IShape.Key OPACITY = new IShape.Key(1L, 4, 0);
  public static final IShape.Key ORIGIN_X = new IShape.Key(2L, 4, 1);
  public static final IShape.Key ORIGIN_Y = new IShape.Key(4L, 4, 2);
  public static final IShape.Key SHADOW_DIRECTION = new IShape.Key(8L, 4, 3);
  public static final IShape.Key SHADOW_DISTANCE = new IShape.Key(16L, 4, 4);
  public static final IShape.Key SCALE_X_TO_X = new IShape.Key(32L, 4, 5);
  public static final IShape.Key SCALE_X_TO_Y = new IShape.Key(64L, 4, 6);
  public static final IShape.Key SCALE_Y_TO_X = new IShape.Key(128L, 4, 7);
  public static final IShape.Key SCALE_Y_TO_Y = new IShape.Key(256L, 4, 8);
  public static final IShape.Key PERSPECTIVE_X = new IShape.Key(512L, 4, 9);
  public static final IShape.Key PERSPECTIVE_Y = new IShape.Key(1024L, 4, 10);
  public static final IShape.Key[] OUTER_DOUBLE_VALUES = { OPACITY, ORIGIN_X, ORIGIN_Y, 
    SHADOW_DIRECTION, SHADOW_DISTANCE, SCALE_X_TO_X, SCALE_X_TO_Y, SCALE_Y_TO_X, SCALE_Y_TO_Y, 
    PERSPECTIVE_X, PERSPECTIVE_Y };
  
  public static final IShape.Key SHADOW_BLUR_RADIUS = new IShape.Key(1L, 3, 0);
  public static final IShape.Key[] OUTER_LONG_VALUES = { SHADOW_BLUR_RADIUS };
  
  /**
   * Object flags start at 2, which leaves flag 1 of the object mask to RESOLVE_PARENT, listed
   * first in OUTER_OBJECT_VALUES.
   */
  public static final IShape.Key COLOR = new IShape.Key(2L, 0, 1);
  public static final IShape.Key SECOND_COLOR = new IShape.Key(4L, 0, 2);
  public static final IShape.Key[] OUTER_OBJECT_VALUES = { RESOLVE_PARENT, COLOR, SECOND_COLOR };
  /**
   * Shared by every instance and returned by getObjectDefaultValue, so a change to this object
   * would show up in every format that falls back to it.
   */
  private static MSOColor defaultColor = new MSOColor(new Color(8421504));
  private static MSOColor defaultSecondColor = new MSOColor(new Color(13355979));
  /**
   * One bit per key flag. The widths fit the largest flag in each group: 4 for booleans and
   * objects, 64 for ints, 1024 for doubles, 1 for longs.
   */
  private byte outer_boolean_StateMask = 0;
  private short outer_int_StateMask = 0;
  private short outer_double_StateMask = 0;
  private byte outer_long_StateMask = 0;
  private byte outer_object_StateMask = 0;
  
  /**
   * Sizes the inherited value arrays to the number of keys in each group. No key starts out marked
   * defined because every mask is 0.
   */
  public OuterShadowFormat(boolean parentResolutionEnabled)
  {
    super(parentResolutionEnabled);
    booleanProps = new boolean[OUTER_BOOLEAN_VALUES.length];
    intProps = new int[OUTER_INT_VALUES.length];
    longProps = new long[OUTER_LONG_VALUES.length];
    doubleProps = new double[OUTER_DOUBLE_VALUES.length];
    objectProps = new Object[OUTER_OBJECT_VALUES.length];
  }
  
  public OuterShadowFormat()
  {
    this(false);
  }
  
  /**
   * The value is stored by Format first, then the key's bit is marked here. Setting false still
   * counts as defined.
   */
  public void setBooleanProperty(IShape.Key propType, boolean propValue)
  {
    super.setBooleanProperty(propType, propValue);
    outer_boolean_StateMask = ((byte)(int)(outer_boolean_StateMask | propType.flag));
  }
  
  public boolean isDefined_BooleanProperty(IShape.Key key)
  {
    return (outer_boolean_StateMask & key.flag) != 0L;
  }
  
  public void removeBooleanProperty(IShape.Key key)
  {
    // XOR with all ones inverts the flag, so the AND clears only this key's bit. The stored value
    // in Format is not touched here, only the mask.
    outer_boolean_StateMask = ((byte)(int)(outer_boolean_StateMask & (key.flag ^ 0xFFFFFFFF)));
  }
  
  public void setIntProperty(IShape.Key propType, int propValue)
  {
    super.setIntProperty(propType, propValue);
    outer_int_StateMask = ((short)(int)(outer_int_StateMask | propType.flag));
  }
  
  public boolean isDefined_IntProperty(IShape.Key key)
  {
    return (outer_int_StateMask & key.flag) != 0L;
  }
  
  public void removeIntProperty(IShape.Key key)
  {
    outer_int_StateMask = ((short)(int)(outer_int_StateMask & (key.flag ^ 0xFFFFFFFF)));
  }
  
  public void setDoubleProperty(IShape.Key propType, double propValue)
  {
    super.setDoubleProperty(propType, propValue);
    outer_double_StateMask = ((short)(int)(outer_double_StateMask | propType.flag));
  }
  
  public boolean isDefined_DoubleProperty(IShape.Key key)
  {
    return (outer_double_StateMask & key.flag) != 0L;
  }
  
  public void removeDoubleProperty(IShape.Key key)
  {
    outer_double_StateMask = ((short)(int)(outer_double_StateMask & (key.flag ^ 0xFFFFFFFF)));
  }
  
  public void setLongProperty(IShape.Key propType, long propValue)
  {
    super.setLongProperty(propType, propValue);
    outer_long_StateMask = ((byte)(int)(outer_long_StateMask | propType.flag));
  }
  
  public boolean isDefined_LongProperty(IShape.Key key)
  {
    return (outer_long_StateMask & key.flag) != 0L;
  }
  
  public void removeLongProperty(IShape.Key key)
  {
    outer_long_StateMask = ((byte)(int)(outer_long_StateMask & (key.flag ^ 0xFFFFFFFF)));
  }
  
  /**
   * A null value clears the key's bit instead of setting it. After setColor(null),
   * isDefined_ObjectProperty(COLOR) is false and copyFormat and getKeySet skip COLOR.
   */
  public void setObjectProperty(IShape.Key propType, Object propValue)
  {
    super.setObjectProperty(propType, propValue);
    if (propValue != null) {
      outer_object_StateMask = ((byte)(int)(outer_object_StateMask | propType.flag));
    } else {
      outer_object_StateMask = ((byte)(int)(outer_object_StateMask & (propType.flag ^ 0xFFFFFFFF)));
    }
  }
  
  public boolean isDefined_ObjectProperty(IShape.Key key)
  {
    return (outer_object_StateMask & key.flag) != 0L;
  }
  
  public void removeObjectProperty(IShape.Key key)
  {
    outer_object_StateMask = ((byte)(int)(outer_object_StateMask & (key.flag ^ 0xFFFFFFFF)));
  }
  
  /**
   * Keys with no branch fall through to the initial false, so SHADOW and any unknown key give
   * false. Only ROTATE_WITH_SHAPE gives true.
   */
  public boolean getBooleanDefaultValue(IShape.Key key)
  {
    boolean result = false;
    if (key.flag == OBSCURED.flag) {
      result = false;
    } else if (key.flag == ROTATE_WITH_SHAPE.flag) {
      result = true;
    }
    return result;
  }
  
  /**
   * Only OFFSET_X and OFFSET_Y have a non-zero default. With both at 25400, the derived direction
   * is 45 degrees and the derived distance is about 35921.
   */
  public int getIntDefaultValue(IShape.Key key)
  {
    int result = 0;
    if (key.flag == TYPE.flag) {
      result = 0;
    } else if (key.flag == OFFSET_X.flag) {
      result = 25400;
    } else if (key.flag == OFFSET_Y.flag) {
      result = 25400;
    } else if (key.flag == SECOND_OFFSET_X.flag) {
      result = 0;
    } else if (key.flag == SECOND_OFFSET_Y.flag) {
      result = 0;
    } else if (key.flag == COORDINATE_X.flag) {
      result = 0;
    } else if (key.flag == COORDINATE_Y.flag) {
      result = 0;
    }
    return result;
  }
  
  /**
   * OPACITY, SCALE_X_TO_X and SCALE_Y_TO_Y default to 1. Every other double key, and any key not
   * matched, gives 0.
   */
  public double getDoubleDefaultValue(IShape.Key key)
  {
    double result = 0.0D;
    if (key.flag == OPACITY.flag) {
      result = 1.0D;
    } else if (key.flag == ORIGIN_X.flag) {
      result = 0.0D;
    } else if (key.flag == ORIGIN_Y.flag) {
      result = 0.0D;
    } else if (key.flag == SHADOW_DIRECTION.flag) {
      result = 0.0D;
    } else if (key.flag == SHADOW_DISTANCE.flag) {
      result = 0.0D;
    } else if (key.flag == SCALE_X_TO_X.flag) {
      result = 1.0D;
    } else if (key.flag == SCALE_X_TO_Y.flag) {
      result = 0.0D;
    } else if (key.flag == SCALE_Y_TO_X.flag) {
      result = 0.0D;
    } else if (key.flag == SCALE_Y_TO_Y.flag) {
      result = 1.0D;
    } else if (key.flag == PERSPECTIVE_X.flag) {
      result = 0.0D;
    } else if (key.flag == PERSPECTIVE_Y.flag) {
      result = 0.0D;
    }
    return result;
  }
  
  public long getLongDefaultValue(IShape.Key key)
  {
    long result = 0L;
    if (key.flag == SHADOW_BLUR_RADIUS.flag) {
      result = 0L;
    }
    return result;
  }
  
  /**
   * Only the two color keys have defaults. RESOLVE_PARENT and unknown keys give null.
   */
  public Object getObjectDefaultValue(IShape.Key key)
  {
    Object result = null;
    if (key.flag == COLOR.flag) {
      result = defaultColor;
    } else if (key.flag == SECOND_COLOR.flag) {
      result = defaultSecondColor;
    }
    return result;
  }
  
  /**
   * Converts the angle from degrees to radians and stores its tangent as the Y-to-X scale. For
   * example, 45 stores about 1.0 and 0 stores 0.
   */
  public final void setHorizontalSkew(double horizontalSkew)
  {
    double scale = Math.tan(3.141592653589793D / 180.0D * horizontalSkew);
    setScaleYToX(scale);
  }
  
  public final void setVerticalSkew(double verticalSkew)
  {
    double scale = Math.tan(3.141592653589793D / 180.0D * verticalSkew);
    setScaleXToY(scale);
  }
  
  /**
   * These accessors wrap the generic keyed getters and setters, so every setter here also marks
   * its key defined in the matching mask.
   */
  public final boolean getRotateWithShape()
  {
    return getBooleanProperty(ROTATE_WITH_SHAPE);
  }
  
  public final void setRotateWithShape(boolean value)
  {
    setBooleanProperty(ROTATE_WITH_SHAPE, value);
  }
  
  public final boolean isShadowed()
  {
    return getBooleanProperty(SHADOW);
  }
  
  public final void setShadowed(boolean value)
  {
    setBooleanProperty(SHADOW, value);
  }
  
  public final double getOriginX()
  {
    return getDoubleProperty(ORIGIN_X);
  }
  
  public final void setOriginX(double value)
  {
    setDoubleProperty(ORIGIN_X, value);
  }
  
  public final double getOriginY()
  {
    return getDoubleProperty(ORIGIN_Y);
  }
  
  public final void setOriginY(double value)
  {
    setDoubleProperty(ORIGIN_Y, value);
  }
  
  public final double getPerspectiveX()
  {
    return getDoubleProperty(PERSPECTIVE_X);
  }
  
  public final void setPerspectiveX(double value)
  {
    setDoubleProperty(PERSPECTIVE_X, value);
  }
  
  public final double getPerspectiveY()
  {
    return getDoubleProperty(PERSPECTIVE_Y);
  }
  
  public final void setPerspectiveY(double value)
  {
    setDoubleProperty(PERSPECTIVE_Y, value);
  }
  
  public final double getHorizontalScale()
  {
    return getDoubleProperty(SCALE_X_TO_X);
  }
  
  public final void setHorizontalScale(double value)
  {
    setDoubleProperty(SCALE_X_TO_X, value);
  }
  
  public final double getScaleXToY()
  {
    return getDoubleProperty(SCALE_X_TO_Y);
  }
  
  public final void setScaleXToY(double value)
  {
    setDoubleProperty(SCALE_X_TO_Y, value);
  }
  
  public final double getScaleYToX()
  {
    return getDoubleProperty(SCALE_Y_TO_X);
  }
  
  public final void setScaleYToX(double value)
  {
    setDoubleProperty(SCALE_Y_TO_X, value);
  }
  
  public final double getVerticalScale()
  {
    return getDoubleProperty(SCALE_Y_TO_Y);
  }
  
  public final void setVerticalScale(double value)
  {
    setDoubleProperty(SCALE_Y_TO_Y, value);
  }
  
  /**
   * The cast assumes that anything stored under COLOR is an MSOColor. Any other object stored
   * through setObjectProperty would throw ClassCastException here.
   */
  public final MSOColor getColor()
  {
    return (MSOColor)getObjectProperty(COLOR);
  }
  
  public final void setColor(MSOColor color)
  {
    setObjectProperty(COLOR, color);
  }
  
  public final int getOffsetX()
  {
    return getIntProperty(OFFSET_X);
  }
  
  public final void setOffsetX(int value)
  {
    setIntProperty(OFFSET_X, value);
  }
  
  public final int getOffsetY()
  {
    return getIntProperty(OFFSET_Y);
  }
  
  public final void setOffsetY(int value)
  {
    setIntProperty(OFFSET_Y, value);
  }
  
  public final double getOpacity()
  {
    return getDoubleProperty(OPACITY);
  }
  
  public final void setOpacity(double value)
  {
    setDoubleProperty(OPACITY, value);
  }
  
  public final boolean isObscured()
  {
    return getBooleanProperty(OBSCURED);
  }
  
  public final void setObscured(boolean value)
  {
    setBooleanProperty(OBSCURED, value);
  }
  
  public final MSOColor getSecondColor()
  {
    return (MSOColor)getObjectProperty(SECOND_COLOR);
  }
  
  public final void setSecondColor(MSOColor color)
  {
    setObjectProperty(SECOND_COLOR, color);
  }
  
  public final int getSecondOffsetX()
  {
    return getIntProperty(SECOND_OFFSET_X);
  }
  
  public final void setSecondOffsetX(int value)
  {
    setIntProperty(SECOND_OFFSET_X, value);
  }
  
  public final int getSecondOffsetY()
  {
    return getIntProperty(SECOND_OFFSET_Y);
  }
  
  public final void setSecondOffsetY(int value)
  {
    setIntProperty(SECOND_OFFSET_Y, value);
  }
  
  public final int getType()
  {
    return getIntProperty(TYPE);
  }
  
  public final void setType(int value)
  {
    setIntProperty(TYPE, value);
  }
  
  public final long getShadowRadius()
  {
    return getLongProperty(SHADOW_BLUR_RADIUS);
  }
  
  public final void setShadowRadius(long radius)
  {
    setLongProperty(SHADOW_BLUR_RADIUS, radius);
  }
  
  /**
   * Uses this instance's own stored direction only when it was set here. Otherwise the direction
   * is derived from the offsets with atan2 and converted to degrees.
   */
  public final double getDirection()
  {
    double result = 0.0D;
    if (isDefined_DoubleProperty(SHADOW_DIRECTION))
    {
      result = getOwnDoubleProperty(SHADOW_DIRECTION);
    }
    else
    {
      double xOffset = getIntProperty(OFFSET_X);
      double yOffset = getIntProperty(OFFSET_Y);
      result = 180.0D / 3.141592653589793D * Math.atan2(yOffset, xOffset);
      // atan2 gives -180 to 180 degrees. Adding 360 and taking the remainder maps the result into
      // 0 (inclusive) to 360 (exclusive). For example, offsets (0, -100) give -90, which becomes
      // 270.
      result = (result + 360.0D) % 360.0D;
    }
    return result;
  }
  
  /**
   * Falls back to the length of the offset vector when no distance was set here. For example,
   * offsets (300, 400) give 500.
   */
  public final double getDistance()
  {
    double result = 0.0D;
    if (isDefined_DoubleProperty(SHADOW_DISTANCE))
    {
      result = getOwnDoubleProperty(SHADOW_DISTANCE);
    }
    else
    {
      double xOffset = getIntProperty(OFFSET_X);
      double yOffset = getIntProperty(OFFSET_Y);
      result = Math.sqrt(xOffset * xOffset + yOffset * yOffset);
    }
    return result;
  }
  
  /**
   * The distance is stored before the direction is read. If no direction was set, the direction is
   * derived from the offsets as they are before this call.
   */
  public final void setDistance(double distance)
  {
    setDoubleProperty(SHADOW_DISTANCE, distance);
    double direction = getDirection();
    // The int cast truncates toward zero. Distance 100 at 45 degrees gives 70.71, so both offsets
    // become 70, and a later derived distance would be about 98.99 rather than 100.
    int offsetX = (int)(distance * Math.cos(3.141592653589793D * direction / 180.0D));
    int offsetY = (int)(distance * Math.sin(3.141592653589793D * direction / 180.0D));
    // Rewriting the offsets keeps any derived direction or distance in step with the new value. It
    // also marks both offsets defined.
    setOffsetX(offsetX);
    setOffsetY(offsetY);
  }
  
  /**
   * Mirrors setDistance. The direction is stored first, then the distance is read, either as set
   * here or derived from the current offsets, and both offsets are recomputed from the pair. For
   * example, offsets (25400, 25400) with direction 0 give offsets (35921, 0).
   */
  public final void setDirection(double direction)
  {
    setDoubleProperty(SHADOW_DIRECTION, direction);
    double distance = getDistance();
    int offsetX = (int)(distance * Math.cos(3.141592653589793D * direction / 180.0D));
    int offsetY = (int)(distance * Math.sin(3.141592653589793D * direction / 180.0D));
    setOffsetX(offsetX);
    setOffsetY(offsetY);
  }
  
  /**
   * The superclass copy is expected to return the target typed as OuterShadowFormat. The cast
   * throws ClassCastException otherwise.
   */
  protected Format copyFormat(Format toBeCopiedTo)
  {
    OuterShadowFormat to = (OuterShadowFormat)super.copyFormat(toBeCopiedTo);
    int i;
    // Only keys defined on this instance are copied. Going through the target's setters marks the
    // same keys defined in the target's masks, so isDefined on the copy matches the source.
    for (i = 0; i < OUTER_BOOLEAN_VALUES.length; i++) {
      if (isDefined_BooleanProperty(OUTER_BOOLEAN_VALUES[i])) {
        to.setBooleanProperty(OUTER_BOOLEAN_VALUES[i], getOwnBooleanProperty(OUTER_BOOLEAN_VALUES[i]));
      }
    }
    for (i = 0; i < OUTER_INT_VALUES.length; i++) {
      if (isDefined_IntProperty(OUTER_INT_VALUES[i])) {
        to.setIntProperty(OUTER_INT_VALUES[i], getOwnIntProperty(OUTER_INT_VALUES[i]));
      }
    }
    for (i = 0; i < OUTER_DOUBLE_VALUES.length; i++) {
      if (isDefined_DoubleProperty(OUTER_DOUBLE_VALUES[i])) {
        to.setDoubleProperty(OUTER_DOUBLE_VALUES[i], getOwnDoubleProperty(OUTER_DOUBLE_VALUES[i]));
      }
    }
    for (i = 0; i < OUTER_LONG_VALUES.length; i++) {
      if (isDefined_LongProperty(OUTER_LONG_VALUES[i])) {
        to.setLongProperty(OUTER_LONG_VALUES[i], getLongProperty(OUTER_LONG_VALUES[i]));
      }
    }
    // RESOLVE_PARENT is included here because it is part of OUTER_OBJECT_VALUES. A null source
    // value would clear the bit in the target rather than set it.
    for (i = 0; i < OUTER_OBJECT_VALUES.length; i++) {
      if (isDefined_ObjectProperty(OUTER_OBJECT_VALUES[i])) {
        to.setObjectProperty(OUTER_OBJECT_VALUES[i], 
          getOwnObjectProperty(OUTER_OBJECT_VALUES[i]));
      }
    }
    return to;
  }
  
  /**
   * Builds a new set on each call from the keys whose bits are set in the five masks. Keys that
   * only have defaults or were removed are left out.
   */
  public Set<IShape.Key> getKeySet()
  {
    Set<IShape.Key> result = new HashSet();
    int i;
    for (i = 0; i < OUTER_BOOLEAN_VALUES.length; i++) {
      if (isDefined_BooleanProperty(OUTER_BOOLEAN_VALUES[i])) {
        result.add(OUTER_BOOLEAN_VALUES[i]);
      }
    }
    for (i = 0; i < OUTER_INT_VALUES.length; i++) {
      if (isDefined_IntProperty(OUTER_INT_VALUES[i])) {
        result.add(OUTER_INT_VALUES[i]);
      }
    }
    for (i = 0; i < OUTER_LONG_VALUES.length; i++) {
      if (isDefined_LongProperty(OUTER_LONG_VALUES[i])) {
        result.add(OUTER_LONG_VALUES[i]);
      }
    }
    for (i = 0; i < OUTER_DOUBLE_VALUES.length; i++) {
      if (isDefined_DoubleProperty(OUTER_DOUBLE_VALUES[i])) {
        result.add(OUTER_DOUBLE_VALUES[i]);
      }
    }
    // Object keys set to null have their bit cleared in setObjectProperty, so they never appear in
    // this set.
    for (i = 0; i < OUTER_OBJECT_VALUES.length; i++) {
      if (isDefined_ObjectProperty(OUTER_OBJECT_VALUES[i])) {
        result.add(OUTER_OBJECT_VALUES[i]);
      }
    }
    return result;
  }
}
