/*
 * Builds a horizontal bar with an icon, a title that takes all spare width, and a row of image
 * buttons at the end. Buttons are kept by id so that their enabled state can be read and changed
 * later. A click asks the activity for the listener under the clicked view's id at that moment,
 * and passes the click on only when one is found.
 */
package com.tf.thinkdroid.common.widget;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * The light actionbar used in viewer mode: an icon, a title and a row of icon buttons, each of
 * which runs the activity's action of the same id.
 */
public class LiteTFActionbar extends LinearLayout {

    private final ActionFrameWorkActivity mActivity;
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final LinearLayout mItemLayout;
    /**
     * Keyed by the id given to addActionIconButton. A second button with the same id replaces the
     * first here, so isEnabled and setEnabled reach only the newest, while both stay in the row.
     */
    private final SparseArray<ImageButton> mButtons = new SparseArray<ImageButton>();

    public LiteTFActionbar(ActionFrameWorkActivity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.actionbar_bg);

        int padding = AndroidUtils.dipToPixel(activity, 4);
        setPadding(padding, 0, padding, 0);

        mIconView = new ImageView(activity);
        addView(mIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(activity);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(padding, 0, padding, 0);
        // A zero width with weight 1 lets the title fill whatever the icon and the button row
        // leave, so the buttons sit at the right end.
        addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mItemLayout = new LinearLayout(activity);
        mItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItemLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds an icon button; a click runs the activity's action registered under the id.
     */
    public final void addActionIconButton(int id, Drawable icon) {
        ImageButton button = new ImageButton(mActivity);
        button.setId(id);
        button.setImageDrawable(icon);
        // Clears the platform button frame so that only the icon shows, on the bar's own
        // background.
        button.setBackgroundDrawable(null);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on each click rather than when the button is added, so a listener
                // registered later still runs. A null result ignores the click.
                View.OnClickListener action = mActivity.getAction(v.getId());
                if (action != null) {
                    action.onClick(v);
                }
            }
        });
        mButtons.put(id, button);
        mItemLayout.addView(button);
    }

    /**
     * @return whether the button of the id is enabled; false when there is no such button
     */
    public final boolean isEnabled(int id) {
        ImageButton button = mButtons.get(id);
        return button != null && button.isEnabled();
    }

    public final void setEnabled(int id, boolean enabled) {
        ImageButton button = mButtons.get(id);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public final void setTitle(String title) {
        mTitleView.setText(title);
    }

    public final void setIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
    }
}
