package com.tf.thinkdroid.spopup.v2.tab.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tf.thinkdroid.spopup.v2.Container;

/**
 * A tab content of the second SPopup framework whose pages are shown by a view pager.
 */
public final class TabActionContent extends Container {

	/**
	 * A pager page holding one content view.
	 */
	public static final class ViewPagerContentFragment extends Fragment {

		private FrameLayout mLayout;
		private final View mContentView;

		/**
		 * The framework recreates fragments through the no-argument constructor; such a page has
		 * no content view and stays empty.
		 */
		public ViewPagerContentFragment() {
			this(null);
		}

		public ViewPagerContentFragment(View contentView) {
			mContentView = contentView;
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Made once here and returned by every onCreateView, so the page keeps its content
			// across view recreation.
			mLayout = new FrameLayout(getActivity());
			mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			if (mContentView != null) {
				// A view can have only one parent; adding it while still attached elsewhere throws
				// IllegalStateException.
				if (mContentView.getParent() instanceof ViewGroup) {
					((ViewGroup) mContentView.getParent()).removeView(mContentView);
				}
				mLayout.addView(mContentView);
			}
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return mLayout;
		}

		@Override
		public final void onDestroyView() {
			super.onDestroyView();
			// The layout is reused by the next onCreateView, so it leaves its old container.
			if (mLayout.getParent() != null) {
				((ViewGroup) mLayout.getParent()).removeView(mLayout);
			}
		}
	}
}
