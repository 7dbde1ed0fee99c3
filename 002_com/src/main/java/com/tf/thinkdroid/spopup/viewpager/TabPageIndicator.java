/*
 * Horizontally scrolling strip of icon tabs bound to a ViewPager; it passes page events on and
 * keeps the selected tab scrolled into the middle. setViewPager registers the strip as the pager's
 * page-change listener. notifyDataSetChanged then rebuilds the inner LinearLayout from the held
 * item list and selects the current index again. setCurrentItem is the shared path for tab clicks,
 * page selection and re-measuring: it moves the pager, marks one child selected and posts a
 * runnable that smooth-scrolls that tab to the center. The pending runnable is kept in
 * mTabSelector so it can be cancelled on detach and posted again on attach. A pager with an
 * ImageMenuAdapter must be bound before setCurrentItem is called.
 */
package com.tf.thinkdroid.spopup.viewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.IPageIndicator;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupItem;

import java.util.ArrayList;

/**
 * This widget implements the dynamic action bar tab behavior that can change across different configurations or circumstances.
 */
public class TabPageIndicator extends HorizontalScrollView implements IPageIndicator{

    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Icon tab that restores its unselected background when the press is released or cancelled; a
     * click moves the pager to the tab's index in the item list.
     */
    protected class ActionbarIconItem extends SPopupItem{
        
        private Drawable mSelectedBackground;
        private Drawable mUnSelectedBackground;
        private ImageView mIconView;

        protected ActionbarIconItem() {
            super(null, 0, null);
        }

        /**
         * Replaces the Object-typed selection setter with a no-op; the setSelected(boolean) calls
         * made in setCurrentItem go to View's boolean overload instead.
         */
        @Override
        public void setSelected(Object selected) {
            return;
        }
        public void setSelectedBackgroundDrawable(Drawable drawable) {
            mSelectedBackground = drawable;
        }
        @Override protected final Drawable getSelectedBackgroundDrawable() { return mSelectedBackground; }
        
        public void setUnSelectedBackgroundDrawable(Drawable drawable) {
            mUnSelectedBackground = drawable;
        }
        
        @Override protected final Drawable getUnSelectedBackgroundDrawable() { return mUnSelectedBackground; }

        @Override protected final void doDownAction() {}

        @Override protected final void doMoveAction() {}

        /**
         * Release and cancel both call changeSelectedBackground(false), while press and move do
         * nothing here.
         */
        @Override
        protected final void doUpAction() {
            changeSelectedBackground(false);
        }

        @Override
        protected final void doCancelAction() {
            changeSelectedBackground(false);
        }
        
        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The cast assumes the clicked view is the item itself.
            ActionbarIconItem imageItem = (ActionbarIconItem)v;
            int currentItem = mViewPager.getCurrentItem();
            // The index comes from the list order, which is the same order notifyDataSetChanged
            // uses to add tabs.
            int position = mTabPageItemList.indexOf(imageItem);
            mViewPager.setCurrentItem(position);
            if (currentItem == position && mTabReselectedListener != null) {
                // OnTabReselectedListener declares no callback
            }
        }
        /**
         * Disabling gives the icon the disable filter and alpha 128; enabling clears the filter
         * and restores alpha 255. With no icon view, only the base enabled state changes.
         */
        @Override
        public void setEnabled(boolean enabled){
            if(mIconView != null){
                if(enabled){
                    mIconView.clearColorFilter();
                    mIconView.setAlpha(255);
                }else{
                    mIconView.setColorFilter(DISABLE_COLOR_FILTER);
                    mIconView.setAlpha(128);
                }
            }
            super.setEnabled(enabled);
        }
    }

    public interface OnTabReselectedListener {
    }

    /**
     * The only direct child of this scroll view; it holds the tab views.
     */
    private final LinearLayout mTabLayout;
    /**
     * Tab items in index order; position lookups here and in the adapter go through this list.
     */
    private ArrayList<View> mTabPageItemList;

    private ViewPager mViewPager;
    /**
     * Outside listener that receives each page event this strip passes on.
     */
    private ViewPager.OnPageChangeListener mListener;

    /**
     * Set in onMeasure; -1 means no width cap.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;

    private Activity mActivity;
    private OnTabReselectedListener mTabReselectedListener;
    
    /**
     * Pending center-scroll task; it clears itself when it runs, so a non-null value means a
     * scroll is still queued.
     */
    Runnable mTabSelector;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        mTabPageItemList = new ArrayList<View>();
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(getContext());

        int backgroundId = SPopupUIStateUtils.getActionbarBackgroundDrawableId(mActivity);
        Drawable drawable = mActivity.getResources().getDrawable(backgroundId);
        mTabLayout.setBackgroundDrawable(drawable);
        
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stops adding tabs at the first position where the adapter gives no tab view. The pager's
     * adapter must be a ViewPagerContainer.ImageMenuAdapter, or the cast throws.
     */
    private void notifyDataSetChanged() {
        
        mTabLayout.removeAllViews();
        ViewPagerContainer.ImageMenuAdapter adapter = (ViewPagerContainer.ImageMenuAdapter) mViewPager.getAdapter();
        int count = adapter.getCount();

        for (int i = 0; i < mTabPageItemList.size(); i++) {
            View abItem = adapter.getPageTabView(i);
            if (abItem == null) {
                return;
            }
            ActionbarIconItem imageItem = (ActionbarIconItem)mTabPageItemList.get(i);
            imageItem.setFocusable(true);
            mTabLayout.addView(imageItem);
        }

        // The index is pulled back only when it is above the count: with count 3, an index of 5
        // becomes 2, while an index of exactly 3 stays as it is.
        if (mSelectedTabIndex > count) {
            mSelectedTabIndex = count - 1;
        }

        setCurrentItem(mSelectedTabIndex);

        requestLayout();
    }

    @Override
    public final View getActionItem(int position) {
        return mTabPageItemList.get(position);
    }

    @Override
    public final int getActionItemsCount() {
        return mTabPageItemList.size();
    }

    @Override
    public final View getItemId(int itemId) {
        return mTabPageItemList.get(itemId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    /**
     * Tabs fill the viewport only under an exact width. The cap is 40 percent of the width for
     * three or more tabs and half for two, so 1000 px gives 400 or 500. It is -1 for a single tab
     * or an unspecified width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;

        setFillViewport(lockedExpanded);
        final int childCount = mTabLayout.getChildCount();

        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.40f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        // Widths before and after the super call are compared, so a size change under an exact
        // width re-centers the selected tab.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position.
            setCurrentItem(mSelectedTabIndex);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * The strip updates its selection before the outside listener hears of the change.
     */
    @Override
    public final void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * Throws unless a pager is bound. Moving the pager here can call onPageSelected, which comes
     * back into this method; that second call does not call back again because it targets the page
     * that is already current.
     */
    public void setCurrentItem(final int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);

        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                final View tabView = mTabLayout.getChildAt(item);
                // Any scroll already queued is cancelled, so only the latest selection is
                // centered.
                if (mTabSelector != null) {
                    removeCallbacks(mTabSelector);
                }
                mTabSelector = new Runnable() {

                    public void run() {
                        // Centers the tab: a tab at left 600 with width 100 in a 400-wide strip
                        // gives 600 - (400 - 100) / 2 = 450.
                        final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                        smoothScrollTo(scrollPos, 0);
                        mTabSelector = null;
                    }
                };
                post(mTabSelector);
            }
        }
    }

    /**
     * Compares each view id with the Integer by unboxing, so a null argument throws. At most the
     * first matching item changes.
     */
    public void setEnabledActionbarItem(Integer integer, boolean isEnabled) {
        for (int i = 0; i < mTabPageItemList.size(); i++) {
            if (mTabPageItemList.get(i).getId() == integer) {
                mTabPageItemList.get(i).setEnabled(isEnabled);
                break;
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. A different pager is bound only if it already
        // has an adapter, and the old pager's listener is cleared first.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Binds first, because setCurrentItem throws until a pager is bound.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
