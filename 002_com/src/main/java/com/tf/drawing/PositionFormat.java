package com.tf.drawing;

import com.tf.drawing.IShape.Key;
import java.util.HashSet;
import java.util.Set;

/**
 * This contains the shape position attributes such as allowoverlap, allowincell and the
 * horizontal and vertical positions.
 */
public class PositionFormat extends Format
{

  public static final Key ALLOW_OVERLAP = new IShape.Key(1L, 1, 0);
  public static final Key ALLOW_IN_CEL = new IShape.Key(2L, 1, 1);

  public static final IShape.Key[] POSITIONFORMAT_BOOLEAN_VALUES = new IShape.Key[] { ALLOW_OVERLAP, ALLOW_IN_CEL };

  public static final Key POSITION_HORIZONTAL = new IShape.Key(1L, 2, 0);
  public static final Key POSITION_HORIZONTAL_RELATIVE = new IShape.Key(2L, 2, 1);
  public static final Key POSITION_VERTICAL = new IShape.Key(4L, 2, 2);
  public static final Key POSITION_VERTICAL_RELATIVE = new IShape.Key(8L, 2, 3);

  public static final IShape.Key[] POSITIONFORMAT_INT_VALUES = new IShape.Key[] {
 POSITION_HORIZONTAL, POSITION_HORIZONTAL_RELATIVE, POSITION_VERTICAL, POSITION_VERTICAL_RELATIVE
};

  public static final IShape.Key[] POSITION_OBJECT_VALUES = new IShape.Key[]{ RESOLVE_PARENT };

  /**
   * Each mask holds one bit per key flag; a set bit means the key was set on this format itself.
   * Flags 1 and 2 (boolean) and 1 to 8 (int) fit in a byte.
   */
  private byte position_boolean_StateMask = 0x0;
  private byte position_int_StateMask = 0x0;
  private byte position_object_StateMask = 0x0;

  /**
   * Constructs and initializes a position format.
   */
  public PositionFormat()
  {
    this(false);
  }

  /**
   * Constructs and initializes a position format.
   * @param manage passed on to the super class.
   */
  public PositionFormat(boolean manage)
  {
    super(manage);

    // Array sizes follow the key tables, so a key added to a table gets storage here without
    // further changes.
    this.booleanProps = new boolean[POSITIONFORMAT_BOOLEAN_VALUES.length];
    this.intProps = new int[POSITIONFORMAT_INT_VALUES.length];
    this.objectProps = new Object[POSITION_OBJECT_VALUES.length];
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setBooleanProperty(Key key, boolean value)
  {
    super.setBooleanProperty(key, value);
    // The bit is set even when the value equals the default, so an explicit value stays defined
    // and is copied by copyFormat.
    position_boolean_StateMask |= key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_BooleanProperty(Key key)
  {
		return ((position_boolean_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeBooleanProperty(Key key)
  {
    // Only the defined bit is cleared; the stored value stays in the array, and lookups are
    // expected to fall back once the bit is off.
    position_boolean_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setIntProperty(Key key, int value)
  {
    super.setIntProperty(key, value);
    position_int_StateMask |= key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_IntProperty(Key key)
  {
		return ((position_int_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeIntProperty(Key key)
  {
    position_int_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setObjectProperty(Key key, Object value)
  {
    super.setObjectProperty(key, value);
    // A null value clears the defined bit, so setting null acts like removing the property.
    if (value != null) position_object_StateMask |= key.flag;
    else position_object_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean isDefined_ObjectProperty(Key key)
  {
		return ((position_object_StateMask & key.flag) != 0) ? true : false;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void removeObjectProperty(Key key)
  {
    position_object_StateMask &= ~key.flag;
  }

  /**
   * @inheritDoc
   */
  @Override
  public boolean getBooleanDefaultValue(Key key)
  {
  	// Both ALLOW_IN_CEL and ALLOW_OVERLAP default to true; any other key gets false. The second
  	// ALLOW_IN_CEL branch is never reached.
  	boolean  RET = false;
  	if( key.flag == ALLOW_IN_CEL.flag){
  		RET = true;
  	}else if( key.flag == ALLOW_IN_CEL.flag){
  		RET = true;
  	}else if( key.flag == ALLOW_OVERLAP.flag){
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

  	// Both relative keys default to 2 and both positions to 0; an unknown key also gets 0.
  	if( key.flag == POSITION_HORIZONTAL.flag){
  		RET = 0;
  	}else if( key.flag == POSITION_HORIZONTAL_RELATIVE.flag){
  		RET = 2;
  	}else if( key.flag == POSITION_VERTICAL.flag){
  		RET = 0;
  	}else if( key.flag == POSITION_VERTICAL_RELATIVE.flag){
  		RET = 2;
  	}
  	return RET;
  }

  /**
   * Gets the horizontal position.
   * @return The position.
   */
  public final int getPostionHorizontal()
  {
    // The method name is spelled getPostion; callers use that spelling.
    return getIntProperty(POSITION_HORIZONTAL);
  }

  /**
   * Sets horizontal position.
   * @param pos The position value.
   */
  public final void setPositionHorizontal(int pos)
  {
    setIntProperty(POSITION_HORIZONTAL, pos);
  }

  /**
   * Gets the horizontal position relative.
   * @return The horizontal relative.
   */
  public final int getPositionHorizontalRelative()
  {
    return getIntProperty(POSITION_HORIZONTAL_RELATIVE);
  }

  /**
   * Sets the horizontal position relative.
   * @param rpos The horizontal position relative.
   */
  public final void setPositionHorizontalRelative(int rpos)
  {
    setIntProperty(POSITION_HORIZONTAL_RELATIVE, rpos);
  }

  /**
   * Gets the vertical position.
   * @return The position.
   */
  public final int getPositionVertical()
  {
    return getIntProperty(POSITION_VERTICAL);
  }

  /**
   * Sets vertical position.
   * @param pos The position value.
   */
  public final void setPositionVertical(int pos)
  {
    setIntProperty(POSITION_VERTICAL, pos);
  }

  /**
   * Gets the vertical position relative.
   * @return The vertical relative.
   */
  public final int getPositionVerticalRelative()
  {
    return getIntProperty(POSITION_VERTICAL_RELATIVE);
  }

  /**
   * Sets the vertical position relative.
   * @param rpos The vertical position relative
   */
  public final void setPositionVerticalRelative(int rpos)
  {
    setIntProperty(POSITION_VERTICAL_RELATIVE, rpos);
  }

  /**
   * Gets Allow in cell flag.
   * @return True if allow in cell else false.
   */
  public final boolean isAllowincell()
  {
    return getBooleanProperty(ALLOW_IN_CEL);
  }

  /**
   * Sets Allow in cell flag.
   * @param bool True if allow in cell else false.
   */
  public final void setAllowincell(boolean bool)
  {
    setBooleanProperty(ALLOW_IN_CEL, bool);
  }

  /**
   * Gets Allow overlap flag.
   * @return True if allow overlap else false.
   */
  public final boolean isAllowoverlap()
  {
    return getBooleanProperty(ALLOW_OVERLAP);
  }

  /**
   * Sets Allow overlap flag.
   * @param bool True if allow overlap else false.
   */
  public final void setAllowoverlap(boolean bool)
  {
    setBooleanProperty(ALLOW_OVERLAP, bool);
  }

  /**
   * Copies the defined boolean and int properties of this into the format created by the super class.
   * @return A <b><code>PositionFormat</code></b>.
   */
  @Override
  protected Format copyFormat(Format format)
  {
    // The super class creates the target; only properties defined here are copied over, so
    // defaults stay undefined in the copy. Object properties are not copied.
    final PositionFormat F_FORMAT = (PositionFormat) super.copyFormat(format);

    final IShape.Key[] B_KEYS = POSITIONFORMAT_BOOLEAN_VALUES;
    int i, length = B_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_BooleanProperty(B_KEYS[i])){
        // Own values are read, so a value only present through resolution is not copied.
        F_FORMAT.setBooleanProperty(B_KEYS[i], getOwnBooleanProperty(B_KEYS[i]));
      }
    }

    final IShape.Key[] I_KEYS = POSITIONFORMAT_INT_VALUES;
    length = I_KEYS.length;
    for (i = 0; i < length; i++){
      if (isDefined_IntProperty(I_KEYS[i])){
        F_FORMAT.setIntProperty(I_KEYS[i], getOwnIntProperty(I_KEYS[i]));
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
		// A new set on each call; only keys defined on this format are included, never defaulted
		// ones. Object keys are not listed.
		Set<IShape.Key> set = new HashSet<IShape.Key>();
		IShape.Key[] keys = POSITIONFORMAT_BOOLEAN_VALUES;
		int i, length = keys.length;
		for (i = 0; i < length; i++)
		{
			if(isDefined_BooleanProperty(keys[i]))
				set.add(keys[i]);
		}

		keys = POSITIONFORMAT_INT_VALUES;
		length = keys.length;
		for (i = 0; i < length; i++)
		{
			if(isDefined_IntProperty(keys[i]))
				set.add(keys[i]);
		}
		return set;
	}
}
