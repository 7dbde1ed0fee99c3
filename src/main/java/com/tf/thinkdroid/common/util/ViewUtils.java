package com.tf.thinkdroid.common.util;

import android.text.InputFilter;
import android.widget.TextView;

/**
 * View helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Limits the length of the text that can be entered in a text field; the field's other input
     * filters are kept, and an earlier length limit is replaced.
     */
    public static void setMaxLength(TextView textView, int maxLength) {
        InputFilter[] filters = textView.getFilters();
        java.util.ArrayList<InputFilter> kept = new java.util.ArrayList<InputFilter>();
        if (filters != null) {
            for (InputFilter filter : filters) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    kept.add(filter);
                }
            }
        }
        kept.add(new InputFilter.LengthFilter(maxLength));
        textView.setFilters(kept.toArray(new InputFilter[kept.size()]));
    }
}
