/*
 * A horizontally scrolling strip for the format toolbar, with fade images at each edge that hint
 * more items lie off screen. Items from addItem go into mContentView, which sits in a
 * HorizontalScrollView inside mContentLayout. The two edge images are laid over that content as
 * later FrameLayout children. A scroll callback shows or hides each hint from the scroll offset,
 * and orientation changes reset gravity, padding and the hints. setScrollViewPadding must be
 * called before onConfigurationChanged for the right padding to take effect.
 */
package com.tf.thinkdroid.write.editor.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;

public class ScrollButtonView extends FrameLayout {

    private int mScrollViewPadding;
    private ImageView mLeftScrollButton;
    private ImageView mRightScrollButton;
    private LinearLayout mContentView;
    private HorizontalScrollView mHscrollView;
    private LinearLayout mContentLayout;

    public ScrollButtonView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mContentLayout, params);
        
        Context layoutContext = getContext();
        Resources res = layoutContext.getResources();
        
        // The left hint is visible once the view has scrolled past 0. The right hint stays visible
        // while the viewport's right edge, l plus the view's width, falls short of the content
        // width. For example, with 800 px of content and a 480 px viewport, l = 300 gives 780 <
        // 800 and shows the right hint; at l = 320 the sum is 800 and the hint hides.
        mHscrollView = new HorizontalScrollView(layoutContext) {
            @Override
            public final void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (l <= 0) {
                    mLeftScrollButton.setVisibility(View.GONE);
                } else {
                    mLeftScrollButton.setVisibility(View.VISIBLE);
                }
                if((l + mHscrollView.getWidth()) < mContentView.getWidth()) {
                    mRightScrollButton.setVisibility(View.VISIBLE);
                } else {
                    mRightScrollButton.setVisibility(View.GONE);
                }
            }
        };
        mContentView = new LinearLayout(layoutContext);
        mContentView.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width makes this view as wide as all its items, which is the width the
        // right-hint test compares against.
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
                LayoutParams.WRAP_CONTENT));
        
        mHscrollView.addView(mContentView);
        mContentLayout.addView(mHscrollView);
        
        mLeftScrollButton = new ImageView(layoutContext);
        mLeftScrollButton.setImageDrawable(res.getDrawable(R.drawable.write_format_toolbar_left_fadeout));
        FrameLayout.LayoutParams leftScrollButtonLayoutParam = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftScrollButtonLayoutParam.gravity = Gravity.LEFT;
        // The hint images are added after mContentLayout, so they are drawn on top of the scroll
        // area.
        addView(mLeftScrollButton, leftScrollButtonLayoutParam);
        
        mRightScrollButton = new ImageView(layoutContext);
        mRightScrollButton.setImageDrawable(res.getDrawable(R.drawable.write_format_toolbar_right_fadeout));
        FrameLayout.LayoutParams rightScrollButtonLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightScrollButtonLayoutParam.gravity = Gravity.RIGHT;
        addView(mRightScrollButton, rightScrollButtonLayoutParam);
        
        // Only gravity is set here; padding is applied only by onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContentLayout.setGravity(Gravity.CENTER);
        } else {
            mContentLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        
        initScrollButtonVisibility();
    }
    
    /**
     * Puts the hints in their unscrolled state. The left hint is hidden; the right hint is shown
     * only in portrait and only when the reported screen kind equals the tested constant.
     */
    private void initScrollButtonVisibility() {
        mLeftScrollButton.setVisibility(View.GONE);

        Context context = getContext();
        // the right scroll hint is shown only for one screen kind in portrait
        boolean isOtherScreenKind = AndroidUtils.getDeviceScreenKind(context) != 268435456;
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if(isOtherScreenKind || isLandscape) {
            mRightScrollButton.setVisibility(View.GONE);
        } else {
            mRightScrollButton.setVisibility(View.VISIBLE);
        }
    }
    
    public final void addItem(View view) {
        mContentView.addView(view);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape centres the content with right padding only. Portrait centres it vertically
        // and adds a 10 dp left padding. Both cases then reset the hints to their unscrolled
        // state.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGravity(Gravity.CENTER);
            mContentLayout.setPadding(0, 0, mScrollViewPadding, 0);
        } else {
            setGravity(Gravity.CENTER_VERTICAL);
            mContentLayout.setPadding(AndroidUtils.dipToPixel(getContext(), 10), 0, mScrollViewPadding, 0);
        }
        initScrollButtonVisibility();
    }

    /**
     * Passes the gravity to the inner content layout rather than to this frame.
     */
    public void setGravity(int gravity) {
        mContentLayout.setGravity(gravity);
    }
    
    /**
     * The value is only stored here; it takes effect at the next onConfigurationChanged.
     */
    public void setScrollViewPadding(int scrollViewPadding) {
        mScrollViewPadding = scrollViewPadding;
    }
}
