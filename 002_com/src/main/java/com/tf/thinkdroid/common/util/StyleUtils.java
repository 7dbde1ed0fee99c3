/*
 * Reads the theme's text highlight colour once and caches it for the process, falling back to a
 * fixed colour.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.res.TypedArray;

public final class StyleUtils {
    private StyleUtils() {
    };

    /**
     * Null until the first call. After that, every call returns the cached value, even for a
     * different context.
     */
    private static Integer mTextHighlightColor = null;

    /**
     * textColorHighlight 값을 얻어옴.
     * 
     * @param context
     * @return the highlight color
     */
    public static int getDefaultTextHighlightColor(final Context context) {
        if (mTextHighlightColor == null) {
            int defaultColorValue = 0xffBBDDFF;
            // The default is cached before the lookup, so a null context or an empty TypedArray
            // keeps it for good.
            mTextHighlightColor = defaultColorValue;
            if (context != null) {
                TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance,
                        new int[] { android.R.attr.textColorHighlight });
                if (a != null) {
                    int count = a.getIndexCount();
                    if (count > 0) {
                        // Index 0 is the only requested attribute, textColorHighlight.
                        mTextHighlightColor = a.getColor(0, defaultColorValue);
                    }
                    a.recycle();
                }
            }
        }

        return mTextHighlightColor;
    }
}
