/*
 * Default shadow scale, skew, distance and direction, and a bevel size of 76200, which is six
 * points at 12700 EMU each.
 */
package com.tf.show.filter.drawingml.im;

public interface DrawingMLTagActionConstant {
    public static Float DEFAULT_SHADOW_SCALE = (100000f / 100000f);;
    public static Double DEFAULT_SHADOW_SKEW = 0D;
    public static Long DEFAULT_SHADOW_DISTANCE = 0L;
    public static Double DEFAULT_SHADOW_DIRECTION = 0D;
    
    public static Long DEFAULT_SHAPE3D_BEVEL_T_W_H = 6 * 12700L;
   
}
