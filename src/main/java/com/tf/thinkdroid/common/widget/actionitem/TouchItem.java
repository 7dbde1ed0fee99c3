package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * An item of an actionbar or toolbar that runs the activity's action of its id when touched.
 * It shows a background while selected.
 */
public abstract class TouchItem extends LinearLayout implements View.OnClickListener {

    /** background shown while the item is selected */
    protected Drawable mSelectedBackground;

    public TouchItem(Context context, int id) {
        this(context, null, id);
    }

    public TouchItem(Context context, AttributeSet attrs, int id) {
        super(context, attrs);
        setId(id);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // The item handles its own clicks. Setting another listener would stop it from running its
        // action.
        setOnClickListener(this);
    }

    /**
     * Runs the action registered in the activity under this item's id.
     */
    @Override
    public void onClick(View v) {
        // A disabled item runs nothing.
        if (!isEnabled()) {
            return;
        }
        Context context = getContext();
        // Actions run only inside an ActionFrameWorkActivity. An id with no registered action does
        // nothing.
        if (context instanceof ActionFrameWorkActivity) {
            TFAction action = ((ActionFrameWorkActivity) context).getAction(getId());
            if (action != null) {
                action.onClick(v);
            }
        }
    }

    /** Sets the background shown while the item is selected. */
    public void setSelectedBackground(Drawable drawable) {
        mSelectedBackground = drawable;
        // If the item is not selected, the drawable is only kept until setSelected(true).
        if (isSelected()) {
            setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting removes any background, including one set directly on the view.
        setBackgroundDrawable(selected ? mSelectedBackground : null);
    }

    /**
     * Shows a selected value (e.g. a colour or a name); a Boolean sets the selected state.
     */
    public void setSelected(Object info) {
        // Values other than Boolean are ignored here; subclasses show them.
        if (info instanceof Boolean) {
            setSelected(((Boolean) info).booleanValue());
        }
    }

    /** Sets the item's icon. */
    public abstract void setIcon(Drawable icon);

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
            // Disabled children draw at half opacity.
            child.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
