package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The content of a popup window: the content view in a scroll area of a set size, with optional
 * scroll-up and scroll-down buttons above and below it.
 */
public final class ContentWrapper extends LinearLayout implements View.OnClickListener {

    private final ScrollView mScrollView;
    private final ImageView mUpButton;
    private final ImageView mDownButton;
    private View mContentView;

    public ContentWrapper(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        mUpButton = new ImageView(context);
        mUpButton.setVisibility(View.GONE);
        mUpButton.setOnClickListener(this);
        addView(mUpButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mScrollView = new ScrollView(context);
        mScrollView.setVerticalScrollBarEnabled(false);
        addView(mScrollView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDownButton = new ImageView(context);
        mDownButton.setVisibility(View.GONE);
        mDownButton.setOnClickListener(this);
        addView(mDownButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** @return the content view, or null */
    public View getContentView() {
        return mContentView;
    }

    /** Replaces the content view. */
    public void setContentView(View contentView) {
        // Clearing first lets a null content empty the area and keeps the scroll view to the
        // single child it allows.
        mScrollView.removeAllViews();
        mContentView = contentView;
        if (contentView != null) {
            // A view still held by another parent cannot be added, so it is detached from that
            // parent first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mScrollView.addView(contentView);
        }
    }

    /**
     * Sets the size of the content area; a content higher than it scrolls.
     */
    public void setSize(int width, int height) {
        // The constructor added the scroll view with layout params, so they are present here and
        // are changed in place.
        ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mScrollView.setLayoutParams(lp);
    }

    /**
     * Sets the drawables of the scroll buttons; a null drawable hides its button.
     */
    public void setScrollButtonDrawable(Drawable up, Drawable down) {
        mUpButton.setImageDrawable(up);
        // A hidden button takes no room, so the content area keeps its set height.
        mUpButton.setVisibility(up != null ? View.VISIBLE : View.GONE);
        mDownButton.setImageDrawable(down);
        mDownButton.setVisibility(down != null ? View.VISIBLE : View.GONE);
        mUpButton.setScaleType(ImageView.ScaleType.CENTER);
        mDownButton.setScaleType(ImageView.ScaleType.CENTER);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        if (v == mUpButton) {
            // Each tap scrolls by one page of the scroll view, not by one item.
            mScrollView.pageScroll(View.FOCUS_UP);
        } else if (v == mDownButton) {
            mScrollView.pageScroll(View.FOCUS_DOWN);
        }
    }
}
