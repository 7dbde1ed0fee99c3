/*
 * Vertical container that joins a ViewPager to a page indicator and fills the pager with snapshot
 * fragments. The constructor creates the adapter, but setIndicatorViewPager attaches it, so that
 * call must come before setPagerCurrentItem. The adapter's page count is the indicator's item
 * count. For each page it asks the host activity to initialize content for the indicator item's
 * view id, wraps the view stored under that id in mContentMap, and records the fragment at its
 * position.
 */
package com.tf.thinkdroid.spopup.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.IPageIndicator;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.view.TabView;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerContainer extends LinearLayout{

    private FragmentActivity mActivity;
    private IPageIndicator mIndicator;

    private ViewPager mPager;
    /**
     * Content views keyed by indicator item id. getItem casts each looked-up value to TabView, and
     * a missing id gives null, which the fragment treats as having no content.
     */
    private HashMap<Integer, View> mContentMap;
    /**
     * Fragments indexed by page position, with null where a position has not been built.
     */
    private final ArrayList<SPopupContentFragment> mFragments = new ArrayList<SPopupContentFragment>();
    private FragmentPagerAdapter mAdapter;

    public ViewPagerContainer(Context context) {
        this(context, null);
    }

    public ViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The context must be a FragmentActivity, both for this cast and to supply the support
        // fragment manager.
        mActivity = (FragmentActivity) context;
        mContentMap = new HashMap<Integer, View>();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        mAdapter = new ImageMenuAdapter(mActivity.getSupportFragmentManager());

    }

    /**
     * The indicator must implement IPageIndicator and the pager view must be a ViewPager. The
     * adapter is set before the indicator binds, because setViewPager throws for a pager without
     * an adapter.
     */
    public void setIndicatorViewPager(View indicator, View viewPager){
        mPager = (ViewPager) viewPager;
        int backgroundId = SPopupUIStateUtils.getSPopupBackgroundId(mActivity);
        Drawable drawable = mActivity.getResources().getDrawable(backgroundId);
        mPager.setBackgroundDrawable(drawable);
        mIndicator = (IPageIndicator)indicator;
        mPager.setAdapter(mAdapter);
        
        mIndicator.setViewPager(mPager);
    }

    public void setPagerCurrentItem(int index){
        mPager.setCurrentItem(index);
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    final class ImageMenuAdapter extends FragmentPagerAdapter {
        
        public ImageMenuAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count comes straight from the indicator, so there is one page for each tab.
            int actionbarCount = mIndicator.getActionItemsCount();
            return actionbarCount;
        }

        @Override
        public final Fragment getItem(int position) {
            // Maps the page to the view id of the indicator item at the same position.
            int id = mIndicator.getItemId(position).getId();
            ((ISPopupActivity) mActivity).initializeSPopupContentsView(id);
            SPopupContentFragment contentFragment = SPopupContentFragment.newInstance((TabView) mContentMap.get(id), position);
            // The list is padded up to position so each fragment is stored at its own index.
            while (mFragments.size() <= position) {
                mFragments.add(null);
            }
            mFragments.set(position, contentFragment);
            return contentFragment;
        }
        
        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed when the adapter
            // reports a data change.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        /**
         * TabPageIndicator.notifyDataSetChanged stops adding tabs at the first position where this
         * returns null.
         */
        public final View getPageTabView(int position) {
            View tabView = mIndicator.getActionItem(position);
            return tabView;
        }

    }
}
