/*
 * Container whose nested ViewPagerContainer is a vertical, full-size layout that joins a ViewPager
 * to a page indicator. The constructor builds an adapter on the activity's support fragment
 * manager. setIndicatorViewPager then binds the pager, the adapter and the indicator, and only
 * after that can the current page be set. The adapter reads the page count and item ids from the
 * indicator and passes each page's id to the activity for setup.
 */
package com.tf.thinkdroid.spopup.v2.tab.content;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.IPageIndicator;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.spopup.v2.Container;

import java.util.ArrayList;
import java.util.HashMap;

public final class TabBarContent extends Container {

	/**
	 * 
	 * @see ViewPagerContainer in TabActionContent
	 */
	public static class ViewPagerContainer extends LinearLayout {

		private final ArrayList<TabActionContent.ViewPagerContentFragment> mFragments = new ArrayList<TabActionContent.ViewPagerContentFragment>();
		private FragmentActivity mActivity;
		private IPageIndicator mIndicator;
		private FragmentPagerAdapter mAdapter;
		private ViewPager mPager;

		/**
		 * Content views keyed by position.
		 */
		private HashMap<Integer, View> mContentMap;

		/**
		 * Constructor of ViewPagerContainer(TabActionContent)
		 * 
		 * @param context
		 */
		public ViewPagerContainer(Context context) {
			this(context, null);
		}

		/**
		 * Constructor of ViewPagerContainer(TabActionContent)
		 * 
		 * @param context
		 * @param attrs
		 */
		public ViewPagerContainer(Context context, AttributeSet attrs) {
			super(context, attrs);
			// The context must be a FragmentActivity or this cast throws; the same object is later
			// cast to ISPopupActivity when pages are built.
			mActivity = (FragmentActivity) context;
			mContentMap = new HashMap<Integer, View>();
			LinearLayout.LayoutParams matchParentLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			setLayoutParams(matchParentLayoutParams);
			setOrientation(LinearLayout.VERTICAL);
			mAdapter = new ImageMenuAdapter(mActivity.getSupportFragmentManager());
		}

		/**
		 * @param indicator
		 * @param view
		 */
		public void setIndicatorViewPager(View indicator, View view) {

			mPager = (ViewPager) view;
			mIndicator = (IPageIndicator) indicator;
			// The adapter is set before the indicator is bound, so the pager already has its
			// adapter when the indicator receives it.
			mPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mPager);

		}

		public void setPagerCurrentItem(int id) {
			// Needs setIndicatorViewPager to have run first, because until then mPager is null.
			mPager.setCurrentItem(id);
		}

		/**
		 * @see android.view.View#setVisibility(int)
		 */
		@Override
		public void setVisibility(int visibility) {
			super.setVisibility(visibility);
		}

		/**
		 * Adapter of the PagerIndicator
		 * 
		 * 
		 */
		public final class ImageMenuAdapter extends FragmentPagerAdapter {

			public ImageMenuAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public final int getCount() {
				// The page count follows the indicator's action items, so the indicator must be
				// set before the pager asks for the count.
				return mIndicator.getActionItemsCount();
			}

			/**
			 * @see android.support.v4.app.FragmentPagerAdapter#getItemPosition(java.lang.Object)
			 */
			@Override
			public final int getItemPosition(Object object) {
				// POSITION_NONE makes the pager treat every page as changed, so each data-set
				// change rebuilds all pages.
				return PagerAdapter.POSITION_NONE;
			}

			/**
			 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
			 */
			@Override
			public final Fragment getItem(int position) {
				// Maps the position to the id of the indicator item and asks the activity to set
				// up the contents for that id.
				int id = mIndicator.getItemId(position).getId();
				ISPopupActivity spopup = (ISPopupActivity) mActivity;
				spopup.initializeSPopupContentsView(id);
				return null;
			}
		}

	}

}
