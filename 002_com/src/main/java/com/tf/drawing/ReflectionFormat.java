package com.tf.drawing;

import com.tf.drawing.IShape.Key;
import java.util.HashSet;
import java.util.Set;

/**
 * This contains the reflection format.
 */
public class ReflectionFormat extends Format implements TFDrawingConstants{

  public static final Key ROTATE_WITH_SHAPE = new IShape.Key(1L, 1, 0);

  public static final Key[] REFLECTION_BOOLEAN_VALUES = new IShape.Key[] { ROTATE_WITH_SHAPE};
  /**
   * Reflection direction.
   */
  public static final Key DIRECTION = new IShape.Key(1L, 2, 0);
  /**
   * Reflection end alpha.
   */
  public static final Key END_ALPHA = new IShape.Key(2L, 2, 1);
  /**
   * Reflection end position.
   */
  public static final Key END_POSITION = new IShape.Key(4L, 2, 2);
  public static final Key FADE_DIRECTION = new IShape.Key(8L, 2, 3);
  public static final Key HORIZONTAL_SKEW = new IShape.Key(16L, 2, 4);
  public static final Key VERTICAL_SKEW = new IShape.Key(32L, 2, 5);
  /**
   * Reflection start alpha.
   */
  public static final Key START_ALPHA = new IShape.Key(64L, 2, 6);
  /**
   * Reflection start position
   */
  public static final Key START_POSITION = new IShape.Key(128L, 2, 7);
  /**
   * Reflection size horizontal ratio
   */
  public static final Key HORIZONTAL_RATIO = new IShape.Key(256L, 2, 8);
  /**
   * Reflection size vertical ratio
   */
  public static final Key VERTICAL_RATIO = new IShape.Key(512L, 2, 9);
  /**
   * The reflection start location.
   */
  public static final Key START_LOCATION = new IShape.Key(1024L, 2, 10);
  
  public static final Key[] REFLECTION_INT_VALUES = new IShape.Key[] {
      DIRECTION, END_ALPHA, END_POSITION, FADE_DIRECTION, HORIZONTAL_SKEW, VERTICAL_SKEW,
      START_ALPHA, START_POSITION, HORIZONTAL_RATIO, VERTICAL_RATIO, START_LOCATION };

  public static final Key RADIUS = new IShape.Key(1L, 3, 0);
  public static final Key DISTANCE = new IShape.Key(2L, 3, 1);
  
  public static final Key[] REFLECTION_LONG_VALUES = new IShape.Key[] { 
        RADIUS, DISTANCE
  };

  public static final Key ALIGNMENT = new IShape.Key(2L, 0, 1);
  public static final Key[] REFLECTION_OBJECT_VALUES = new IShape.Key[] {
        RESOLVE_PARENT, ALIGNMENT
  };

  /**
   * The int mask is a short because the int flags go up to 1024, past a byte. Object flags start
   * at 2 for ALIGNMENT; RESOLVE_PARENT comes from the super class.
   */
  private byte reflection_boolean_StateMask = 0x0;
  private short reflection_int_StateMask = 0;
  private byte reflection_long_StateMask = 0x0;
  private byte reflection_object_StateMask = 0;

  /**
   * Constructs and initializes a reflection format.
   */
  public ReflectionFormat()
  {
    this(false);
  }

  /**
   * Constructs and initializes a reflection format.
   * @param manage Not used; the super class always gets false.
   */
  public ReflectionFormat(boolean manage)
  {
    // The manage argument is ignored; the super class always gets false.
    super(false);

    this.booleanProps = new boolean[REFLECTION_BOOLEAN_VALUES.length];
    this.intProps = new int[REFLECTION_INT_VALUES.length];
    this.longProps = new long[REFLECTION_LONG_VALUES.length];
    this.objectProps = new Object[REFLECTION_OBJECT_VALUES.length];
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setBooleanProperty(Key key, boolean value)
  {
    super.setBooleanProperty(key, value);
    // The bit stays set even when the value equals the default, so copyFormat and getKeySet keep
    // it.
    reflection_boolean_StateMask |= key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_BooleanProperty(Key key)
  {
		return ((reflection_boolean_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeBooleanProperty(Key key)
  {
    reflection_boolean_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setIntProperty(Key key, int value)
  {
    super.setIntProperty(key, value);
    reflection_int_StateMask |= key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_IntProperty(Key key)
  {
		return ((reflection_int_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeIntProperty(Key key)
  {
    // Only the defined bit is cleared; the old value stays in intProps.
    reflection_int_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setLongProperty(Key key, long value)
  {
    super.setLongProperty(key, value);
    reflection_long_StateMask |= key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_LongProperty(Key key)
  {
		return ((reflection_long_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeLongProperty(Key key)
  {
    reflection_long_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setObjectProperty(Key key, Object value)
  {
    super.setObjectProperty(key, value);
    // A null value clears the defined bit, the same as removeObjectProperty.
    if (value != null) reflection_object_StateMask |= key.flag;
    else reflection_object_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_ObjectProperty(Key key)
  {
		return ((reflection_object_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeObjectProperty(Key key)
  {
    reflection_object_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean getBooleanDefaultValue(Key key)
  {
  	boolean  RET = false;
  	if( key.flag == ROTATE_WITH_SHAPE.flag){
  		RET = true;
  	}
  	return RET;
  }

  /**
   * @inheritDoc
   */
  @Override
  public int getIntDefaultValue(Key key) {
  	int  RET = 0;
  	// Empty branches leave the default at 0; only END_POSITION and START_ALPHA (100000) and
  	// FADE_DIRECTION (5400000) differ.
  	if(key.flag == DIRECTION.flag){
          
  	}else if(key.flag == END_ALPHA.flag){
        
  	}else if(key.flag == END_POSITION.flag){
          RET = 100000;
  	}else if(key.flag == FADE_DIRECTION.flag){
          RET = 5400000;
  	}else if(key.flag == HORIZONTAL_SKEW.flag){
  	  
  	}else if(key.flag == VERTICAL_SKEW.flag){
  	  
  	}else if(key.flag == START_ALPHA.flag){
          RET = 100000;
  	}else if(key.flag == START_POSITION.flag){
  	  
  	}else if(key.flag == HORIZONTAL_RATIO.flag){
  	  
  	}else if(key.flag == VERTICAL_RATIO.flag){
  	  
  	}else if(key.flag == START_LOCATION.flag){
  	  
  	}
  	return RET;
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public long getLongDefaultValue(Key key) {
  	// Both long keys default to 0.
  	long  RET = 0;
  	if(key.flag == DISTANCE.flag){
  	}else if(key.flag == RADIUS.flag){
  	}
  	return RET;
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public Object getObjectDefaultValue(Key key) {
  	Object  RET = null;
  	if(key.flag == ALIGNMENT.flag){
          // Without an explicit alignment the default is the string "b".
          RET = "b";
  	}
  	return RET;
  }

  /**
   * Gets reflection alignment.
   * @return The reflection alignment.
   */
  public final String getReflectionAlignment()
  {
    // The cast needs every value stored under ALIGNMENT to be a String or null; any other type
    // fails here with ClassCastException.
    return (String) getObjectProperty(ALIGNMENT);
  }

  /**
   * Sets reflection alignment.
   * @param alignment The reflection alignment.
   */
  public final void setReflectionAlignment(String alignment)
  {
    setObjectProperty(ALIGNMENT, alignment);
  }
  
  /**
   * Gets reflection radius.
   * @return The reflection radius.
   */
  public final long getReflectionRadius()
  {
    return getLongProperty(RADIUS);
  }

  /**
   * Sets reflection radius.
   * @param radius The reflection radius.
   */
  public final void setReflectionRadius(long radius)
  {
    setLongProperty(RADIUS, radius);
  }
  
  /**
   * Gets reflection direction.
   * @return The reflection direction.
   */
  public final int getReflectionDirection()
  {
    return getIntProperty(DIRECTION);
  }

  /**
   * Sets reflection direction.
   * @param rpos The reflection direction.
   */
  public final void setReflectionDirection(int rpos)
  {
    setIntProperty(DIRECTION, rpos);
  }
  
  /**
   * Gets reflection distance.
   * @return The reflection distance.
   */
  public final long getReflectionDistance()
  {
    return getLongProperty(DISTANCE);
  }

  /**
   * Sets reflection distance.
   * @param distance The reflection distance.
   */
  public final void setReflectionDistance(long distance)
  {
    setLongProperty(DISTANCE, distance);
  }

  /**
   * Gets reflection end alpha
   * @return The alpha.
   */
  public final int getReflectionEndAlpha()
  {
    return getIntProperty(END_ALPHA);
  }

  /**
   * Sets reflection end alpha.
   * @param alpha The alpha.
   */
  public final void setReflectionEndAlpha(int alpha)
  {
    setIntProperty(END_ALPHA, alpha);
  }

  /**
   * Gets reflection end position
   * @return The position value.
   */
  public final int getReflectionEndPosition()
  {
    return getIntProperty(END_POSITION);
  }

  /**
   * Sets reflection end position.
   * @param pos The position value.
   */
  public final void setReflectionEndPosition(int pos)
  {
    setIntProperty(END_POSITION, pos);
  }

  /**
   * Gets reflection fade direction
   * @return The direction.
   */
  public final int getReflectionFadeDirection()
  {
    return getIntProperty(FADE_DIRECTION);
  }

  /**
   * Sets reflection fade direction.
   * @param direction The direction.
   */
  public final void setReflectionFadeDirection(int direction)
  {
    setIntProperty(FADE_DIRECTION, direction);
  }

  /**
   * Gets reflection horizontal skew.
   * @return The skew.
   */
  public final int getReflectionHorizontalSkew()
  {
    return getIntProperty(HORIZONTAL_SKEW);
  }

  /**
   * Sets reflection horizontal skew.
   * @param skew The skew.
   */
  public final void setReflectionHorizontalSkew(int skew)
  {
    setIntProperty(HORIZONTAL_SKEW, skew);
  }

  /**
   * Gets reflection vertical skew.
   * @return The skew.
   */
  public final int getReflectionVerticalSkew()
  {
    return getIntProperty(VERTICAL_SKEW);
  }

  /**
   * Sets reflection vertical skew.
   * @param skew The skew.
   */
  public final void setReflectionVerticalSkew(int skew)
  {
    setIntProperty(VERTICAL_SKEW, skew);
  }

  /**
   * Gets ReflectionRotateWithShape value.
   * @return true : rotate with shape , false : don't rotate.
   */
  public final boolean getReflectionRotateWithShape()
  {
    return getBooleanProperty(ROTATE_WITH_SHAPE);
  }

  /**
   * Sets ReflectionRotateWithShape value.
   * @param rotate true : rotate with shape , false : don't rotate.
   */
  public final void setReflectionRotateWithShape(boolean rotate)
  {
    setBooleanProperty(ROTATE_WITH_SHAPE, rotate);
  }

  /**
   * Gets reflection start alpha
   * @return The alpha.
   */
  public final int getReflectionStartAlpha()
  {
    return getIntProperty(START_ALPHA);
  }

  /**
   * Sets reflection start alpha.
   * @param alpha The alpha.
   */
  public final void setReflectionStartAlpha(int alpha)
  {
    setIntProperty(START_ALPHA, alpha);
  }

  /**
   * Gets reflection start position
   * @return The position.
   */
  public final int getReflectionStartPosition()
  {
    return getIntProperty(START_POSITION);
  }

  /**
   * Sets reflection start position.
   * @param pos The position value.
   */
  public final void setReflectionStartPosition(int pos)
  {
    setIntProperty(START_POSITION, pos);
  }

  /**
   * Gets reflection horizontal ratio
   * @return The ratio.
   */
  public final int getReflectionHorizontalRatio()
  {
    return getIntProperty(HORIZONTAL_RATIO);
  }

  /**
   * Sets reflection horizontal ratio.
   * @param ratio The ratio.
   */
  public final void setReflectionHorizontalRatio(int ratio)
  {
    setIntProperty(HORIZONTAL_RATIO, ratio);
  }

  /**
   * Gets reflection vertical ratio
   * @return The ratio.
   */
  public final int getReflectionVerticalRatio()
  {
    return getIntProperty(VERTICAL_RATIO);
  }

  /**
   * Sets reflection vertical ratio.
   * @param ratio The ratio.
   */
  public final void setReflectionVerticalRatio(int ratio)
  {
    setIntProperty(VERTICAL_RATIO, ratio);
  }

  /**
   * Copies the defined properties of this into the format created by the super class.
   * @return A <code>ReflectionFormat</code> object.
   */
  @Override
  protected Format copyFormat(Format format)
  {
    // Unlike PositionFormat, all four kinds are copied, object properties included, and only where
    // defined here.
    final ReflectionFormat F_FORMAT = (ReflectionFormat) super.copyFormat(format);

    final IShape.Key[] B_KEYS = REFLECTION_BOOLEAN_VALUES;
    int i, length = B_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_BooleanProperty(B_KEYS[i])){
        F_FORMAT.setBooleanProperty(B_KEYS[i], getOwnBooleanProperty(B_KEYS[i]));
      }
    }

    final IShape.Key[] I_KEYS = REFLECTION_INT_VALUES;
    length = I_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_IntProperty(I_KEYS[i])){
        F_FORMAT.setIntProperty(I_KEYS[i], getOwnIntProperty(I_KEYS[i]));
      }
    }

    final IShape.Key[] L_KEYS = REFLECTION_LONG_VALUES;
    length = L_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_LongProperty(L_KEYS[i])){
        F_FORMAT.setLongProperty(L_KEYS[i], getOwnLongProperty(L_KEYS[i]));
      }
    }

    final IShape.Key[] O_KEYS = REFLECTION_OBJECT_VALUES;
    length = O_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_ObjectProperty(O_KEYS[i])){
        // Object values are passed on by reference, so the copy and this format share the same
        // object.
        F_FORMAT.setObjectProperty(O_KEYS[i], getOwnObjectProperty(O_KEYS[i]));
      }
    }
    return F_FORMAT;
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public Set<IShape.Key> getKeySet()
	{
		// A new set on each call, holding only keys defined on this format across all four kinds.
		Set<IShape.Key> set = new HashSet<IShape.Key>();
		IShape.Key[] keys = REFLECTION_BOOLEAN_VALUES;
		int i, length = keys.length;
		for (i = 0; i < length; i++) {
			if(isDefined_BooleanProperty(keys[i]))
				set.add(keys[i]);
		}
		
		keys = REFLECTION_INT_VALUES;
		length = keys.length;
		for (i = 0; i < length; i++) {
			if(isDefined_IntProperty(keys[i]))
				set.add(keys[i]);
		}
		
		keys = REFLECTION_LONG_VALUES;
		length = keys.length;
		for (i = 0; i < length; i++) {
			if(isDefined_LongProperty(keys[i]))
				set.add(keys[i]);
		}
		
		keys = REFLECTION_OBJECT_VALUES;
		length = keys.length;
		for (i = 0; i < length; i++) {
			if(isDefined_ObjectProperty(keys[i]))
				set.add(keys[i]);
		}
		
		return set;
	}
}
