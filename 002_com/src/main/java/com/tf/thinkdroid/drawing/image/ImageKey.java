/*
 * Holds the shared hash-combining and color-comparison helpers for key classes, plus mHashCode,
 * where subclasses keep their hash with 0 meaning not yet computed. Every hash overload multiplies
 * the running value by 37 and adds the field's share.
 */
package com.tf.thinkdroid.drawing.image;

import java.awt.Color;

public abstract class ImageKey {

    protected int mHashCode = 0;

    protected static final int hash(int hashcode, boolean bValue) {
        int result = hashcode * 37;
        if (bValue) {
            result++;
        }
        return result;
    }

    protected static final int hash(int hashcode, int value) {
        return hashcode * 37 + value;
    }

    protected static int hash(int hashcode, float value) {
        return hash(hashcode, Float.floatToIntBits(value));
    }

    protected static int hash(int hashcode, double doubleValue) {
        long bits = Double.doubleToLongBits(doubleValue);
        // Folds the 64 bits into 32 by XOR of the two halves.
        int value = (int) (bits ^ (bits >>> 32));
        return hashcode * 37 + value;
    }

    protected static final int hash(int hashcode, Color color) {
        // A null color adds 0, exactly as hash(hashcode, 0) does.
        return color == null ? hash(hashcode, 0) : hash(hashcode, color.hashCode());
    }

    protected static final boolean equalsColor(Color c1, Color c2) {
        return (c1 != null) ? (c1.equals(c2)) : (c2 == null);
    }
}
