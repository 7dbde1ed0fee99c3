/*
 * Holds one MSOColor for every ColorSchemeKey, and every colour starts as white. Lookups by key or
 * by int return the stored colour or its RGB form, and equality compares the RGB values key by
 * key.
 */
package com.tf.drawing;

import java.awt.Color;
import java.util.HashMap;

public final class ColorScheme implements Cloneable{
   /**
    * Every ColorSchemeKey value is present from construction, which the RGB getters, equals and
    * clone rely on when they dereference map entries without a null check.
    */
   private final HashMap<ColorSchemeKey, MSOColor> colorScheme;
   public ColorScheme(){
      this.colorScheme = createColorScheme();
   }

   public final void set(ColorSchemeKey key, MSOColor value){
      colorScheme.remove(key);
      // Removing the entry before putting it replaces the stored key object as well as the value.
      colorScheme.put(key, value);
   }

   public final void set(ColorSchemeKey key, Color value){
      // Wraps an AWT colour in a new MSOColor before storing it.
      this.set(key, new MSOColor(value));
   }
   
   public final MSOColor getMSOColor(ColorSchemeKey color){
      return colorScheme.get(color);
   }

   public final MSOColor getMSOColor(int color){
      return colorScheme.get(ColorSchemeKey.getKey(color));
   }
   
   public final Color getRGBColor(ColorSchemeKey color){
      return colorScheme.get(color).toRGBColor(null);
   }

   public final Color getRGBColor(int color){
      // The int is turned into a key by ColorSchemeKey.getKey. If the result maps to no colour,
      // the call on null throws NullPointerException.
      return colorScheme.get(ColorSchemeKey.getKey(color)).toRGBColor(null);
   }
   
   /** Default Color Scheme */
   private static HashMap<ColorSchemeKey, MSOColor> createColorScheme() {
      HashMap<ColorSchemeKey, MSOColor> colorSchemeHash = new HashMap<ColorSchemeKey, MSOColor>();
      for(ColorSchemeKey key : ColorSchemeKey.values()){
         colorSchemeHash.put(key, MSOColor.WHITE);
      }
      return colorSchemeHash;
   }

   public final boolean equals(Object obj) {
      if(obj instanceof ColorScheme){
         ColorScheme cs = (ColorScheme)obj;
         for(ColorSchemeKey key : ColorSchemeKey.values()){
            // The comparison is by RGB value, so two schemes whose MSOColors differ in form but
            // resolve to the same RGB colours count as equal.
            if(!colorScheme.get(key).toRGBColor(null).equals(cs.getRGBColor(key))){
               return false;
            }
         }
         return true;
      }
      return false;      
   }

   public final int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((colorScheme == null) ? 0 : colorScheme.hashCode());
      return result;
   }

   public final ColorScheme clone(){
      ColorScheme newScheme = new ColorScheme();
      for(ColorSchemeKey key : ColorSchemeKey.values()){
         // The copy holds the same MSOColor objects as this scheme; only the map itself is new.
         newScheme.set(key, colorScheme.get(key));
      }
      return newScheme;
   }
}
