/*
 * Holds the picture settings of a drawn shape: an image index, grayscale, bi-level and
 * rotate-with-shape flags, contrast, brightness, crop bounds, a transparent colour and duotone
 * colours. Each value is stored through the Format superclass, and BlipFormat keeps one byte mask
 * per value type that records which keys were set on this object itself. The mask is set by each
 * setter and cleared by each remover, and it is tested by the isDefined methods. copyFormat and
 * getKeySet walk the four key arrays and act only on keys whose bit is set, so a removed key is
 * neither copied nor listed.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public class BlipFormat extends Format {
   /**
    * Each key's second constructor argument matches the array it is listed in (2 for int, 1 for
    * boolean, 4 for double, 0 for object). Its first argument is a bit that is unique only within
    * that array, so the same bit value can appear in different value types.
    */
   public static final IShape.Key IMAGE_INDEX = new IShape.Key(1L, 2, 0);
   public static final IShape.Key[] BLIPFORMAT_INT_VALUES = new IShape.Key[]{IMAGE_INDEX};
   public static final IShape.Key GRAY_SCALE = new IShape.Key(1L, 1, 0);
   public static final IShape.Key BILEVEL = new IShape.Key(2L, 1, 1);
   public static final IShape.Key ROTATION_WITH_SHAPE = new IShape.Key(4L, 1, 2);
   public static final IShape.Key[] BLIPFORMAT_BOOLEAN_VALUES = new IShape.Key[]{GRAY_SCALE, BILEVEL, ROTATION_WITH_SHAPE};
   public static final IShape.Key CONTRAST = new IShape.Key(1L, 4, 0);
   public static final IShape.Key BRIGHTNESS = new IShape.Key(2L, 4, 1);
   public static final IShape.Key[] BLIPFORMAT_DOUBLE_VALUES = new IShape.Key[]{CONTRAST, BRIGHTNESS};
   public static final IShape.Key CROP_BOUNDS = new IShape.Key(2L, 0, 1);
   public static final IShape.Key TRANSPARENT_COLOR = new IShape.Key(4L, 0, 2);
   public static final IShape.Key DUOTONE_COLORS = new IShape.Key(8L, 0, 3);
   /**
    * RESOLVE_PARENT comes from Format and is listed first so that it is copied and reported along
    * with the blip-specific object keys.
    */
   public static final IShape.Key[] BLIPFORMAT_OBJECT_VALUES = new IShape.Key[]{RESOLVE_PARENT, CROP_BOUNDS,TRANSPARENT_COLOR,DUOTONE_COLORS};
   /**
    * One mask per value type: because flags repeat across types (IMAGE_INDEX, GRAY_SCALE and
    * CONTRAST all use 1), sharing one mask would make setting one of them mark the others as
    * defined.
    */
   private byte blip_boolean_StateMask = 0;
   private byte blip_int_StateMask = 0;
   private byte blip_double_StateMask = 0;
   private byte blip_object_StateMask = 0;

   public BlipFormat() {
      this(false);
   }

   public BlipFormat(boolean groupFlag) {
      super(groupFlag);
      // Array sizes follow the key arrays, so adding a key to an array also grows the storage the
      // superclass writes into.
      this.intProps = new int[BLIPFORMAT_INT_VALUES.length];
      this.booleanProps = new boolean[BLIPFORMAT_BOOLEAN_VALUES.length];
      this.doubleProps = new double[BLIPFORMAT_DOUBLE_VALUES.length];
      this.objectProps = new Object[BLIPFORMAT_OBJECT_VALUES.length];
   }

   public void setBooleanProperty(IShape.Key key, boolean booleanValue) {
      super.setBooleanProperty(key, booleanValue);
      // The flag is cast down to a byte; this works because every flag here is at most 8. For
      // example, after setGrayscale and setRotWithShape, the mask is 1 | 4 = 5.
      this.blip_boolean_StateMask = (byte)(this.blip_boolean_StateMask | (int)key.flag);
   }

   public boolean isDefined_BooleanProperty(IShape.Key key) {
      return (this.blip_boolean_StateMask & (int)key.flag) != 0L;
   }

   public void removeBooleanProperty(IShape.Key key) {
      // Only the defined bit is cleared; the value stored by the superclass stays in place but is
      // no longer copied or listed.
      this.blip_boolean_StateMask = (byte)(this.blip_boolean_StateMask & (int)(~key.flag));
   }

   public void setIntProperty(IShape.Key key, int intValue) {
      super.setIntProperty(key, intValue);
      this.blip_int_StateMask = (byte)(this.blip_int_StateMask | (int)key.flag);
   }

   public boolean isDefined_IntProperty(IShape.Key key) {
      return (this.blip_int_StateMask & (int)key.flag) != 0L;
   }

   public void removeIntProperty(IShape.Key key) {
      this.blip_int_StateMask = (byte)(this.blip_int_StateMask & (int)(~key.flag));
   }

   public void setDoubleProperty(IShape.Key key, double doubleValue) {
      super.setDoubleProperty(key, doubleValue);
      this.blip_double_StateMask = (byte)(this.blip_double_StateMask | (int)key.flag);
   }

   public boolean isDefined_DoubleProperty(IShape.Key key) {
      return (this.blip_double_StateMask & (int)key.flag) != 0L;
   }

   public void removeDoubleProperty(IShape.Key key) {
      this.blip_double_StateMask = (byte)(this.blip_double_StateMask & (int)(~key.flag));
   }

   public void setObjectProperty(IShape.Key key, Object objectValue) {
      super.setObjectProperty(key, objectValue);
      // A null object is treated as a removal, so setCropBounds(null) leaves CROP_BOUNDS undefined
      // and copyFormat will not carry it over.
      if (objectValue != null){
         this.blip_object_StateMask = (byte)(this.blip_object_StateMask | (int)key.flag);
      }else{
         this.blip_object_StateMask = (byte)(this.blip_object_StateMask & (int)(~key.flag));
      }
   }

   public boolean isDefined_ObjectProperty(IShape.Key key) {
      return (this.blip_object_StateMask & (int)key.flag) != 0L;
   }

   public void removeObjectProperty(IShape.Key key) {
      this.blip_object_StateMask = (byte)(this.blip_object_StateMask & (int)(~key.flag));
   }

   public boolean getBooleanDefaultValue(IShape.Key key) {
      // Defaults are chosen by flag alone: ROTATION_WITH_SHAPE (flag 4) yields true, and any other
      // flag yields false.
      return key.flag == BILEVEL.flag?false:(key.flag == GRAY_SCALE.flag?false:(key.flag == ROTATION_WITH_SHAPE.flag?true:false));
   }
   
   public double getDoubleDefaultValue(IShape.Key key){
      // CONTRAST defaults to 1.0, and every other flag, including BRIGHTNESS, falls through to
      // 0.0.
      double ret = 0.0d;
      if(key.flag == CONTRAST.flag){
         ret = 1.0d;
      }else if(key.flag == BRIGHTNESS.flag){
         ret = 0.0d;
      }
      return ret;
   }
   
   /**
    * The transparent-colour and duotone keys have no default value, so null is returned for them.
    */
   public Object getObjectDefaultValue(IShape.Key key){
      Object ret = null;
      // Only CROP_BOUNDS has a non-null default, the shared RatioBounds.DEFAULT; any flag that is
      // not matched also yields null.
      if(key.flag == CROP_BOUNDS.flag){
         ret = RatioBounds.DEFAULT;
      }else if(key.flag == TRANSPARENT_COLOR.flag){
         ret = null;
      }else if(key.flag == DUOTONE_COLORS.flag){
         ret = null;
      }
      return ret;
   }
   
   public final RatioBounds getCropBounds(){
      // The cast assumes that only RatioBounds values are stored under CROP_BOUNDS; any other type
      // stored there throws ClassCastException here.
      return (RatioBounds)getObjectProperty(CROP_BOUNDS);
   }
   
   public final void setCropBounds(RatioBounds bound){
      setObjectProperty(CROP_BOUNDS, bound);
   }
   
   public final Color getTransparentColor(){
      return (Color)getObjectProperty(TRANSPARENT_COLOR);
   }

   public final void setTransparentColor(Color color){
      setObjectProperty(TRANSPARENT_COLOR, color);
   }
   
   public final double getContrast(){
      return getDoubleProperty(CONTRAST);
   }
   
   public final void setContrast(double contrast){
      setDoubleProperty(CONTRAST, contrast);
   }

   public final double getBrightness(){
      return getDoubleProperty(BRIGHTNESS);
   }
   
   public final void setBrightness(double brightness){
      setDoubleProperty(BRIGHTNESS, brightness);
   }
   
   public final void setGrayscale(boolean isGrayscale){
      setBooleanProperty(GRAY_SCALE, isGrayscale);
   }
   
   public final void setBiLevel(boolean isBi){
      setBooleanProperty(BILEVEL, isBi);
   }
   
   public final void setRotWithShape(boolean isRotWithShape){
      setBooleanProperty(ROTATION_WITH_SHAPE, isRotWithShape);
   }

   public final boolean isGrayscale(){
      return getBooleanProperty(GRAY_SCALE);
   }
   
   public final boolean isBiLevel(){
      return getBooleanProperty(BILEVEL);
   }
   
   public final boolean isRotWithShape(){
      return getBooleanProperty(ROTATION_WITH_SHAPE);
   }
   
   /**
    * @return the image index on a collection for image.
    */
   public final int getImageIndex(){
      return getIntProperty(IMAGE_INDEX);
   }
   
   /**
    * Set the image index on a collection for image.
    */
   public final void setImageIndex(int index){
      setIntProperty(IMAGE_INDEX, index);
   }

   public final MSOColor[] getDuotoneColors(){
      // The array returned is the object that was stored, so changing its elements changes the
      // duotone colours of this format.
      return (MSOColor[])getObjectProperty(DUOTONE_COLORS);
   }
   
   public final void setDuotoneColors(MSOColor[] colors){
      setObjectProperty(DUOTONE_COLORS, colors);
   }

   protected Format copyFormat(Format newFormat) {
      // The superclass result is cast to BlipFormat, so newFormat must be a BlipFormat or this
      // throws ClassCastException.
      BlipFormat copy = (BlipFormat)super.copyFormat(newFormat);
      int size = BLIPFORMAT_BOOLEAN_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         // Each copied value goes through the copy's own setter, which also sets the matching bit
         // in the copy's mask. As a result, isDefined on the copy agrees with the original.
         if(this.isDefined_BooleanProperty(BLIPFORMAT_BOOLEAN_VALUES[idx])) {
            copy.setBooleanProperty(BLIPFORMAT_BOOLEAN_VALUES[idx], this.getOwnBooleanProperty(BLIPFORMAT_BOOLEAN_VALUES[idx]));
         }
      }
      size = BLIPFORMAT_INT_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_IntProperty(BLIPFORMAT_INT_VALUES[idx])) {
            copy.setIntProperty(BLIPFORMAT_INT_VALUES[idx], this.getOwnIntProperty(BLIPFORMAT_INT_VALUES[idx]));
         }
      }
      size = BLIPFORMAT_DOUBLE_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_DoubleProperty(BLIPFORMAT_DOUBLE_VALUES[idx])) {
            copy.setDoubleProperty(BLIPFORMAT_DOUBLE_VALUES[idx], this.getOwnDoubleProperty(BLIPFORMAT_DOUBLE_VALUES[idx]));
         }
      }
      size = BLIPFORMAT_OBJECT_VALUES.length;
      for(int idx = 0; idx < size; ++idx){
         if(this.isDefined_ObjectProperty(BLIPFORMAT_OBJECT_VALUES[idx])) {
            copy.setObjectProperty(BLIPFORMAT_OBJECT_VALUES[idx], this.getOwnObjectProperty(BLIPFORMAT_OBJECT_VALUES[idx]));
         }
      }      
      return copy;
   }

   public Set<IShape.Key> getKeySet() {
      // Returns a new set on each call; it holds only the keys whose bits are set, so with
      // grayscale and contrast set it holds exactly GRAY_SCALE and CONTRAST.
      HashSet<IShape.Key> s = new HashSet<IShape.Key>();
      int size = BLIPFORMAT_BOOLEAN_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_BooleanProperty(BLIPFORMAT_BOOLEAN_VALUES[idx])) {
            s.add(BLIPFORMAT_BOOLEAN_VALUES[idx]);
         }
      }

      size = BLIPFORMAT_INT_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_IntProperty(BLIPFORMAT_INT_VALUES[idx])) {
            s.add(BLIPFORMAT_INT_VALUES[idx]);
         }
      }
      size = BLIPFORMAT_DOUBLE_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_DoubleProperty(BLIPFORMAT_DOUBLE_VALUES[idx])) {
            s.add(BLIPFORMAT_DOUBLE_VALUES[idx]);
         }
      }
      size = BLIPFORMAT_OBJECT_VALUES.length;
      for(int idx = 0; idx < size; ++idx) {
         if(this.isDefined_ObjectProperty(BLIPFORMAT_OBJECT_VALUES[idx])) {
            s.add(BLIPFORMAT_OBJECT_VALUES[idx]);
         }
      }
      return s;
   }
}
