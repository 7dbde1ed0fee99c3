package com.tf.thinkdroid.common.widget.popup;

import android.content.res.Resources;

import com.tf.thinkdroid.common.R;

/**
 * Sizes and colours of the popups, read from the resources of the running activity. The
 * activity (or its actionbar manager) sets {@link #resource} before any popup is built.
 */
public final class TFPopupDimensUtil {

    /** the resources of the running activity */
    public static Resources resource;

    private TFPopupDimensUtil() {
    }

    /** @return the size of an item of the auto shape grid, in pixels */
    public static float getAutoShapeSize() {
        // Every getter here throws a NullPointerException while resource has not been set.
        return resource.getDimension(R.dimen.item_auto_shape_size);
    }

    /** @return the width of the dictionary popup, in pixels */
    public static float getDictionaryWidth() {
        return resource.getDimension(R.dimen.dictionary_width);
    }

    /** @return the height of the dictionary popup, in pixels */
    public static float getDictionaryHeight() {
        return resource.getDimension(R.dimen.dictionary_height);
    }

    /**
     * @return the popup colours: index 0 the border, index 1 the background
     */
    public static int[] getPopupColors() {
        // A new array on each call, holding the border colour and then the background colour.
        return new int[] {
            resource.getColor(R.color.popupwindow_border_color),
            resource.getColor(R.color.popupwindow_background_color)
        };
    }
}
