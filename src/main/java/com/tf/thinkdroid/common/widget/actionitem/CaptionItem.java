package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The caption bar of a popup: a single line title.
 */
public class CaptionItem extends TextView {

    public CaptionItem(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets the width of the caption; a longer title is cut with an ellipsis.
     */
    public void setCaptionWidth(int width) {
        // A fixed width keeps a long single-line title from widening the caption, so the END
        // ellipsis from the constructor shortens it instead.
        setWidth(width);
        setMaxWidth(width);
    }
}
