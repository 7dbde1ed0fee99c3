/*
 * Shows one icon inside an actionbar touch item, keeping the item's text only as its content
 * description.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An actionbar item showing an icon.
 */
public class TouchIconButton extends TouchItem {

    protected final ImageView mIconView;

    public TouchIconButton(Context context, int id, String content, Drawable icon) {
        super(context, id);
        mIconView = new ImageView(context);
        mIconView.setImageDrawable(icon);
        // The icon takes the item's pressed and selected states, so a state-list drawable follows
        // touches on the whole item.
        mIconView.setDuplicateParentStateEnabled(true);
        addView(mIconView);
        // The text is never drawn; it only describes the item for accessibility.
        setContentDescription(content);
    }

    @Override
    public void setIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }
}
