package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.PopupItemProperties;

/**
 * An item of a toolbar group showing an icon at a set width. Its id is the action it runs; the
 * icon comes from its {@link PopupItemProperties.PropertySet}.
 */
public class TouchImageItem extends TouchItem {

    protected final ImageView mImageView;

    /** the properties the item was made from, or null */
    protected final Object mData;

    /**
     * @param context the activity
     * @param id the action id
     * @param width the item's width in pixels, or 0 to wrap the icon
     * @param data the item's properties (a PropertySet), or null
     */
    public TouchImageItem(Context context, int id, int width, Object data) {
        super(context, id);
        mData = data;
        mImageView = new ImageView(context);
        // The image follows the item's pressed, selected and enabled states.
        mImageView.setDuplicateParentStateEnabled(true);
        // Width 0 or less wraps the icon. The height always wraps.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width > 0 ? width : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mImageView, lp);
        // Only a PropertySet supplies an icon; other data leaves the image empty. setIcon can be
        // overridden, and an override runs here before the subclass's own fields are set.
        if (data instanceof PopupItemProperties.PropertySet) {
            setIcon(((PopupItemProperties.PropertySet) data).icon);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        mImageView.setImageDrawable(icon);
    }
}
