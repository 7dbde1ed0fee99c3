/*
 * Stores a shape's text layout settings in the typed boolean, int, double and object slot arrays
 * inherited from Format. These cover WordArt and auto-margin flags, an ID, four margins, anchor,
 * flow, directions, wrap mode, autofit, column settings, font rotation and a nested
 * TextBodyProperties. One bitmask per type marks which keys were set; the boolean, int and double
 * setters always set the bit, while setObjectProperty clears it for null. The get*DefaultValue
 * overrides supply fallbacks chosen by flag. copyFormat and getKeySet walk the four key arrays in
 * the same order and check the masks, and copyFormat gives the destination its own copy of the
 * text body properties.
 */
package com.tf.drawing;

import java.util.HashSet;
import java.util.Set;

public class TextFormat extends Format implements TFDrawingConstants {

   /**
    * Flags restart at 1 << 0 in each group, and the last argument is the key's position in its
    * group array. The middle argument differs per group: 1 for boolean, 2 for int, 4 for double
    * and 0 for object.
    */
   public static final IShape.Key FROM_WORDART = new IShape.Key(1 << 0, 1, 0);
   public static final IShape.Key AUTO_TEXT_MARGIN = new IShape.Key(1 << 1, 1, 1);

   public static final IShape.Key[] TEXTFORMAT_BOOLEAN_VALUES =
      new IShape.Key[] { FROM_WORDART, AUTO_TEXT_MARGIN };

   public static final IShape.Key ID = new IShape.Key(1 << 0, 2, 0);
   public static final IShape.Key MARGIN_TOP = new IShape.Key(1 << 1, 2, 1);
   public static final IShape.Key MARGIN_LEFT = new IShape.Key(1 << 2, 2, 2);
   public static final IShape.Key MARGIN_BOTTOM = new IShape.Key(1 << 3, 2, 3);
   public static final IShape.Key MARGIN_RIGHT = new IShape.Key(1 << 4, 2, 4);
   public static final IShape.Key ANCHOR_TYPE = new IShape.Key(1 << 5, 2, 5);
   public static final IShape.Key FLOW_TYPE = new IShape.Key(1 << 6, 2, 6);
   public static final IShape.Key NEXT_LINKED_SHAPE_ID = new IShape.Key(1 << 7, 2, 7);
   public static final IShape.Key DIRECTION = new IShape.Key(1 << 8, 2, 8);
   public static final IShape.Key VERT_DIRECTION = new IShape.Key(1 << 9, 2, 9);
   public static final IShape.Key WRAP_MODE = new IShape.Key(1 << 10, 2, 10);
   public static final IShape.Key AUTOFIT = new IShape.Key(1 << 11, 2, 11);
   public static final IShape.Key TEXT_COLUMN = new IShape.Key(1 << 12, 2, 12);
   public static final IShape.Key TEXT_SPACE_COLUMN = new IShape.Key(1 << 13, 2, 13);
   public static final IShape.Key[] TEXTFORMAT_INT_VALUES =
      new IShape.Key[] { ID, MARGIN_TOP, MARGIN_LEFT, MARGIN_BOTTOM, MARGIN_RIGHT, ANCHOR_TYPE,
         FLOW_TYPE, NEXT_LINKED_SHAPE_ID, DIRECTION, VERT_DIRECTION, WRAP_MODE, AUTOFIT,
         TEXT_COLUMN, TEXT_SPACE_COLUMN };

   public static final IShape.Key FONT_ROTATION = new IShape.Key(1 << 0, 4, 0);

   public static final IShape.Key[] TEXTFORMAT_DOUBLE_VALUES = new IShape.Key[] { FONT_ROTATION };

   /**
    * copyFormat reads objectProps[TEXTBODY_PROPS.index] directly, so this key's index has to name
    * its slot in the array sized from TEXTFORMAT_OBJECT_VALUES.
    */
   public static final IShape.Key TEXTBODY_PROPS = new IShape.Key(1 << 1, 0, 1);
   public static final IShape.Key[] TEXTFORMAT_OBJECT_VALUES =
      new IShape.Key[] { RESOLVE_PARENT, TEXTBODY_PROPS };

   /**
    * The masks are narrow: a byte holds flags up to 1 << 7 and a short up to 1 << 15. The 14 int
    * keys (flags 1 << 0 to 1 << 13) fit, but a flag of 1 << 16 or more would be lost in the
    * compound assignment's narrowing.
    */
   private byte text_boolean_StateMask = 0;
   private short text_int_StateMask = 0;
   private byte text_double_StateMask = 0;
   private byte text_object_StateMask = 0;

   public TextFormat() {
      this(false);
   }

   public TextFormat(boolean p_resolveParent) {
      super(p_resolveParent);

      // Each array is sized from its key group, so every key's index must stay below its group's
      // length.
      booleanProps = new boolean[TEXTFORMAT_BOOLEAN_VALUES.length];
      intProps = new int[TEXTFORMAT_INT_VALUES.length];
      doubleProps = new double[TEXTFORMAT_DOUBLE_VALUES.length];
      objectProps = new Object[TEXTFORMAT_OBJECT_VALUES.length];
   }

   public final boolean isFitTextToShape() {
      // AUTOFIT has no branch in getIntDefaultValue and falls to the final else, so its default
      // there is 0, not 2.
      return (getIntProperty(AUTOFIT) == 2);
   }

   @Override
   public void setBooleanProperty(IShape.Key key, boolean p_booleanValue) {
      super.setBooleanProperty(key, p_booleanValue);
      // The bit is set even for false, so an explicit false counts as defined and is copied,
      // unlike a key never set.
      text_boolean_StateMask |= key.flag;
   }

   @Override
   public boolean isDefined_BooleanProperty(IShape.Key key) {
      return ((text_boolean_StateMask & key.flag) != 0);
   }

   @Override
   public void removeBooleanProperty(IShape.Key key) {
      // Removal clears only the defined bit, here and in the int, double and object variants
      // below. getKeySet and copyFormat then skip the key.
      text_boolean_StateMask &= ~key.flag;
   }

   @Override
   public void setIntProperty(IShape.Key key, int p_intValue) {
      super.setIntProperty(key, p_intValue);
      // Here too any value sets the bit: setMarginTop(72) still marks MARGIN_TOP defined even
      // though 72 equals its default.
      text_int_StateMask |= key.flag;
   }

   @Override
   public boolean isDefined_IntProperty(IShape.Key key) {
      return ((text_int_StateMask & key.flag) != 0);
   }

   @Override
   public void removeIntProperty(IShape.Key key) {
      text_int_StateMask &= ~key.flag;
   }

   @Override
   public void setDoubleProperty(IShape.Key key, double p_doubleValue) {
      super.setDoubleProperty(key, p_doubleValue);
      text_double_StateMask |= key.flag;
   }

   @Override
   public boolean isDefined_DoubleProperty(IShape.Key key) {
      return ((text_double_StateMask & key.flag) != 0);
   }

   @Override
   public void removeDoubleProperty(IShape.Key key) {
      text_double_StateMask &= ~key.flag;
   }

   @Override
   public void setObjectProperty(IShape.Key key, Object p_objectValue) {
      // Unlike the boolean, int and double setters, a null value clears the bit, so
      // setTextBodyProps(null) removes TEXTBODY_PROPS from getKeySet and copyFormat.
      super.setObjectProperty(key, p_objectValue);
      if (p_objectValue != null) {
         text_object_StateMask |= key.flag;
      }
      else {
         text_object_StateMask &= ~key.flag;
      }
   }

   @Override
   public boolean isDefined_ObjectProperty(IShape.Key key) {
      return ((text_object_StateMask & key.flag) != 0);
   }

   @Override
   public void removeObjectProperty(IShape.Key key) {
      text_object_StateMask &= ~key.flag;
   }

   @Override
   public boolean getBooleanDefaultValue(IShape.Key key) {
      // Keys are matched by flag alone, and flags repeat across groups, so a key from another
      // group can hit a branch; every branch here returns false in any case.
      if (key.flag == FROM_WORDART.flag) {
         return false;
      }
      else if (key.flag == AUTO_TEXT_MARGIN.flag) {
         return false;
      }
      else {
         return false;
      }
   }

   @Override
   public int getIntDefaultValue(IShape.Key key) {
      // Because matching is by flag, only int keys should be passed: AUTO_TEXT_MARGIN has flag 1
      // << 1 like MARGIN_TOP and would get 72. Keys with no branch, such as ID, AUTOFIT,
      // NEXT_LINKED_SHAPE_ID and the two column keys, reach the final else and get 0.
      if (key.flag == MARGIN_TOP.flag) {
         return 72;
      }
      else if (key.flag == MARGIN_LEFT.flag) {
         return 144;
      }
      else if (key.flag == MARGIN_RIGHT.flag) {
         return 144;
      }
      else if (key.flag == MARGIN_BOTTOM.flag) {
         return 72;
      }
      else if (key.flag == ANCHOR_TYPE.flag) {
         return 0;
      }
      else if (key.flag == FLOW_TYPE.flag) {
         return 0;
      }
      else if (key.flag == DIRECTION.flag) {
         return 0;
      }
      else if (key.flag == VERT_DIRECTION.flag) {
         // VERT_DIRECTION is the only non-margin key here with a non-zero default.
         return 2;
      }
      else if (key.flag == WRAP_MODE.flag) {
         return 0;
      }
      else {
         return 0;
      }
   }

   @Override
   public double getDoubleDefaultValue(IShape.Key key) {
      // FONT_ROTATION and every other key both get 0.
      if (key.flag == FONT_ROTATION.flag) {

         return 0;
      }
      else {
         return 0;
      }
   }

   public final void setAutoTextMargin(boolean p_autoTextMargin) {
      setBooleanProperty(AUTO_TEXT_MARGIN, p_autoTextMargin);
   }

   public final boolean getFromWordArt() {
      return getBooleanProperty(FROM_WORDART);
   }

   public final void setFromWordArt(boolean p_isWordArt) {
      setBooleanProperty(FROM_WORDART, p_isWordArt);
   }

   public final int getAnchorType() {
      return getIntProperty(ANCHOR_TYPE);
   }

   public final void setAnchorType(int p_anchorType) {
      setIntProperty(ANCHOR_TYPE, p_anchorType);
   }

   public final int getMarginTop() {
      return getIntProperty(MARGIN_TOP);
   }

   public final void setMarginTop(int p_value) {
      setIntProperty(MARGIN_TOP, p_value);
   }

   public final int getMarginLeft() {
      return getIntProperty(MARGIN_LEFT);
   }

   public final void setMarginLeft(int p_value) {
      setIntProperty(MARGIN_LEFT, p_value);
   }

   public final int getMarginBottom() {
      return getIntProperty(MARGIN_BOTTOM);
   }

   public final void setMarginBottom(int p_value) {
      setIntProperty(MARGIN_BOTTOM, p_value);
   }

   public final int getMarginRight() {
      return getIntProperty(MARGIN_RIGHT);
   }

   public final void setMarginRight(int p_value) {
      setIntProperty(MARGIN_RIGHT, p_value);
   }

   public final int getNextLinkedShapeID() {
      return getIntProperty(NEXT_LINKED_SHAPE_ID);
   }

   public final void setNextLinkedShapeID(int p_nextID) {
      setIntProperty(NEXT_LINKED_SHAPE_ID, p_nextID);
   }

   public final int getDirection() {
      return getIntProperty(DIRECTION);
   }

   public final void setDirection(int p_direction) {
      setIntProperty(DIRECTION, p_direction);
   }

   public final int getVertDirection() {
      return getIntProperty(VERT_DIRECTION);
   }

   public final void setVertDirection(int p_vertDirection) {
      setIntProperty(VERT_DIRECTION, p_vertDirection);
   }

   public final int getFlowType() {
      return getIntProperty(FLOW_TYPE);
   }

   public final void setFlowType(int p_flowType) {
      setIntProperty(FLOW_TYPE, p_flowType);
   }

   public final int getID() {
      return getIntProperty(ID);
   }

   public final void setID(int p_idShape) {
      setIntProperty(ID, p_idShape);
   }

   public final int getAutoFit() {
      return getIntProperty(AUTOFIT);
   }

   public final void setAutoFit(int p_autofit) {
      setIntProperty(AUTOFIT, p_autofit);
   }

   public final int getWrapMode() {
      return getIntProperty(WRAP_MODE);
   }

   public final void setWrapMode(int p_wrapMode) {
      setIntProperty(WRAP_MODE, p_wrapMode);
   }

   public final void setTextColumn(int p_column) {
      setIntProperty(TEXT_COLUMN, p_column);
   }

   public final void setTextSpaceColumn(int p_columnSpace) {
      setIntProperty(TEXT_SPACE_COLUMN, p_columnSpace);
   }

   public final double getFontRotation() {
      return getDoubleProperty(FONT_ROTATION);
   }

   public final void setFontRotation(double p_rotate) {
      setDoubleProperty(FONT_ROTATION, p_rotate);
   }

   /**
    * Nothing is created on a miss, unlike the lazy getters in TextBodyProperties. The cast fails
    * with ClassCastException if another kind of object was stored under this key.
    */
   public final TextBodyProperties getTextBodyProps() {
      return (TextBodyProperties)getObjectProperty(TEXTBODY_PROPS);
   }

   public final void setTextBodyProps(TextBodyProperties p_properties) {
      setObjectProperty(TEXTBODY_PROPS, p_properties);
   }

   @Override
   protected Format copyFormat(Format aDestFormat) {
      // The cast relies on the base copy yielding a TextFormat. Each loop copies only keys whose
      // bit is set in this format, through the destination's setters so its masks are set as well.
      TextFormat tf = (TextFormat)super.copyFormat(aDestFormat);

      // Boolean properties
      int n = TEXTFORMAT_BOOLEAN_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_BooleanProperty(TEXTFORMAT_BOOLEAN_VALUES[i])) {
            tf.setBooleanProperty(TEXTFORMAT_BOOLEAN_VALUES[i],
               getOwnBooleanProperty(TEXTFORMAT_BOOLEAN_VALUES[i]));
         }
      }

      // Int properties
      n = TEXTFORMAT_INT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_IntProperty(TEXTFORMAT_INT_VALUES[i])) {
            tf.setIntProperty(TEXTFORMAT_INT_VALUES[i], getOwnIntProperty(TEXTFORMAT_INT_VALUES[i]));
         }
      }

      // Double properties
      n = TEXTFORMAT_DOUBLE_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_DoubleProperty(TEXTFORMAT_DOUBLE_VALUES[i])) {
            tf.setDoubleProperty(TEXTFORMAT_DOUBLE_VALUES[i],
               getOwnDoubleProperty(TEXTFORMAT_DOUBLE_VALUES[i]));
         }
      }

      // Object properties
      n = TEXTFORMAT_OBJECT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_ObjectProperty(TEXTFORMAT_OBJECT_VALUES[i])) {
            // For TEXTBODY_PROPS this stores the same TextBodyProperties object. The step below
            // must come after this loop so that its copy overwrites the shared reference.
            tf.setObjectProperty(TEXTFORMAT_OBJECT_VALUES[i],
               getOwnObjectProperty(TEXTFORMAT_OBJECT_VALUES[i]));
         }
      }

      // The text body properties get their own copy instead of a shared reference
      if (isDefined_ObjectProperty(TEXTBODY_PROPS)) {
         // The defined check above matters: setting null clears the bit, so a cleared
         // TEXTBODY_PROPS is neither copied nor dereferenced here.
         tf.setObjectProperty(TEXTBODY_PROPS, ((TextBodyProperties)objectProps[TEXTBODY_PROPS.index])
            .copyFormat());
      }
      return tf;
   }

   @Override
   public Set<IShape.Key> getKeySet() {
      // A new set is built on each call and lists only keys with a bit set in this format. For
      // example, a fresh TextFormat returns an empty set even though getIntDefaultValue gives
      // MARGIN_LEFT 144.
      Set<IShape.Key> keys = new HashSet<IShape.Key>();

      // Boolean values
      int n = TEXTFORMAT_BOOLEAN_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_BooleanProperty(TEXTFORMAT_BOOLEAN_VALUES[i])) {
            keys.add(TEXTFORMAT_BOOLEAN_VALUES[i]);
         }
      }

      // Int values
      n = TEXTFORMAT_INT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_IntProperty(TEXTFORMAT_INT_VALUES[i])) {
            keys.add(TEXTFORMAT_INT_VALUES[i]);
         }
      }

      // Double values
      n = TEXTFORMAT_DOUBLE_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_DoubleProperty(TEXTFORMAT_DOUBLE_VALUES[i])) {
            keys.add(TEXTFORMAT_DOUBLE_VALUES[i]);
         }
      }

      // Object values
      n = TEXTFORMAT_OBJECT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_ObjectProperty(TEXTFORMAT_OBJECT_VALUES[i])) {
            keys.add(TEXTFORMAT_OBJECT_VALUES[i]);
         }
      }

      return keys;
   }
}
