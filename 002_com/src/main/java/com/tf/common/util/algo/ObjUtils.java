/*
 * Equality test that accepts nulls: a null first argument equals only null, otherwise
 * obj1.equals(obj2) decides.
 */
package com.tf.common.util.algo;

public final class ObjUtils {
  private ObjUtils() {
  }
  
  public static boolean nullableEquals(final Object obj1, final Object obj2) {
    if (obj1 == null) {
      return obj2 == null;
    } else {
      return obj1.equals(obj2);
    }
  }

}
