package com.tf.drawing;

import com.tf.drawing.vml.ArgumentPoint;

/**
 * Default values of the drawing properties, as the binary drawing format defines them. Colors are
 * in the MSOColor data form (BGR), distances in EMUs.
 */
public interface TFDrawingConstants {

    /** Fill color: white. */
    public static final int DEFAULT_FILL_COLOR = 0x00FFFFFF;

    /** Second fill color: white. */
    public static final int DEFAULT_FILL_BACK_COLOR = 0x00FFFFFF;

    /** Line color: black. */
    public static final int DEFAULT_LINE_COLOR = 0x00000000;

    /** Second line color: white. */
    public static final int DEFAULT_LINE_BACK_COLOR = 0x00FFFFFF;

    /** Text margins: 0.1 inch left and right, 0.05 inch top and bottom. */
    public static final int DEFAULT_TEXT_LEFT = 91440;
    /**
     * At 914400 EMUs per inch, 0.05 inch is 45720 EMUs and 0.1 inch is 91440.
     */
    public static final int DEFAULT_TEXT_TOP = 45720;
    public static final int DEFAULT_TEXT_RIGHT = 91440;
    public static final int DEFAULT_TEXT_BOTTOM = 45720;

    /** Text wrapping distance to the left and right of a shape: 0.125 inch. */
    public static final int DEFAULT_WRAP_DISTANCE_LEFT = 114300;
    /**
     * Equals the left distance: 0.125 x 914400 = 114300 EMUs.
     */
    public static final int DEFAULT_WRAP_DISTANCE_RIGHT = 114300;

    /**
     * Connection sites of a shape that defines none: the middles of the top, left, bottom and
     * right edges of the 21600 x 21600 coordinate space.
     */
    public static final ArgumentPoint[] DEFAULT_CONNECT_LOCATION = new ArgumentPoint[] {
            new ArgumentPoint(10800, 0), new ArgumentPoint(0, 10800),
            new ArgumentPoint(10800, 21600), new ArgumentPoint(21600, 10800) };

    /** Angles, in degrees, at which connectors leave the default connection sites. */
    public static final int[] DEFAULT_CONNECT_ANGLES = new int[] { 270, 180, 90, 0 };
}
