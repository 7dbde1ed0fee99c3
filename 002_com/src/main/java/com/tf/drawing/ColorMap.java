/*
 * Maps colour-scheme keys to alias keys, with any key that has no entry mapping to itself. The
 * table is created only when the first mapping is added.
 */
package com.tf.drawing;

import java.util.Hashtable;

public final class ColorMap implements Cloneable {
   // ColorSchemeIndex의 매핑 정보를 담고 있는 변수.
   private Hashtable<ColorSchemeKey, ColorSchemeKey> clrMap = null;

   public final ColorSchemeKey getColorIndex(ColorSchemeKey keyIn) {
      if (clrMap == null) {
         return keyIn;
      }
      ColorSchemeKey keyOut = clrMap.get(keyIn);
      // An unmapped key comes back unchanged, so a caller can always use the result as the key to
      // look up.
      return (keyOut != null) ? keyOut : keyIn;
   }
   
   public final void addColorMap(ColorSchemeKey keyOrigin, ColorSchemeKey alias){
      if(null == clrMap){
         clrMap = new Hashtable<ColorSchemeKey, ColorSchemeKey>();
      }
      // Adding the same origin key a second time replaces its earlier alias.
      clrMap.put(keyOrigin, alias);
   }
   
   /**
    * @return copied colormap object.
    */
   public final ColorMap clone() {

      ColorMap retVal = new ColorMap();

      if (clrMap != null)
         retVal.clrMap =  (Hashtable<ColorSchemeKey, ColorSchemeKey>)clrMap.clone();
      return retVal;
   }
   
   public final boolean equals(Object obj){
      boolean result = false;
      if(obj instanceof ColorMap){
         ColorMap cm = (ColorMap)obj;
         // A map that was never given an entry equals only another map with no table. A table that
         // exists but is empty is not equal to one that is null.
         result = (clrMap == null) ? (cm.clrMap == null) : clrMap.equals(cm.clrMap);
      }
      return result;
   }

   public final int hashCode(){
      final int prime = 31;
      int result = 1;
      result = prime * result
      + ((clrMap == null) ? 0 : clrMap.hashCode());
      return result;
   }   
}
