/*
 * Keys a pattern by an int id and two colors: hashCode mixes id, fore color and second color from
 * a start of 23 and keeps the result in mHashCode. equals matches the same three values and treats
 * two null colors as equal. For example, id 2 gives 23*37+2 = 853 before the colors are mixed.
 */
package com.tf.thinkdroid.drawing.image;

import java.awt.Color;

public final class PatternImageKey extends ImageKey {

    private Color foreColor;
    private Color secondColor;
    private int id;

    public PatternImageKey(int id, Color foreColor, Color secondColor) {
        this.id = id;
        this.foreColor = foreColor;
        this.secondColor = secondColor;
    }

    @Override
    public final int hashCode() {
        if (mHashCode == 0) {
            mHashCode = 23;
            mHashCode = ImageKey.hash(mHashCode, id);
            mHashCode = ImageKey.hash(mHashCode, foreColor);
            mHashCode = ImageKey.hash(mHashCode, secondColor);
        }
        return mHashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof PatternImageKey) {
            result = ((PatternImageKey)obj).id == id
                    && equalsColor(foreColor, ((PatternImageKey)obj).foreColor)
                    && equalsColor(secondColor, ((PatternImageKey)obj).secondColor);
        }
        return result;
    }
}
