package com.tf.thinkdroid.drawing.view;

import android.graphics.PathMeasure;

/**
 * Positions along a measured path.
 */
public final class PathUtilities {

    private PathUtilities() {
    }

    /**
     * Puts the first point of the path into pos.
     *
     * @return false when the path is empty
     */
    public static boolean getStartPosition(PathMeasure measure, float[] pos) {
        // The tangent is not needed, so it is passed as null; pos must hold at least two values, x
        // then y.
        return measure.getLength() > 0 && measure.getPosTan(0, pos, null);
    }

    /**
     * Puts the last point of the path into pos.
     *
     * @return false when the path is empty
     */
    public static boolean getEndPosition(PathMeasure measure, float[] pos) {
        float length = measure.getLength();
        return length > 0 && measure.getPosTan(length, pos, null);
    }

    /**
     * Puts the point at the distance along the path into pos.
     *
     * @return false when the distance lies outside the path
     */
    public static boolean getPosition(PathMeasure measure, float distance, float[] pos) {
        float length = measure.getLength();
        // Both ends are inclusive: 0 gives the start and a distance equal to the length gives the
        // end.
        if (distance < 0 || distance > length || length <= 0) {
            return false;
        }
        return measure.getPosTan(distance, pos, null);
    }
}
