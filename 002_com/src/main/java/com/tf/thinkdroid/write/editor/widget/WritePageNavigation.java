package com.tf.thinkdroid.write.editor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tf.thinkdroid.common.R;

/**
 * The page navigation indicator
 */
public final class WritePageNavigation {
	/**
	 * the image for displaying page navigation
	 */
	Drawable mImage;
	Paint mPageText;
	Paint mIndexBar;
	private DisplayMetrics mMetrics;

	/**
	 * Loads the indicator image and sets up the paints. The text size is fixed here from the page
	 * count at construction time.
	 */
	public WritePageNavigation(Context context) {
		Resources res = context.getResources();
		mImage = res.getDrawable(R.drawable.write_pagenavigation_symbol);
		// An alpha of 223 out of 255 makes the symbol slightly see-through.
		mImage.setAlpha(223);

		mPageText = new Paint();
		mPageText.setAntiAlias(true);
		mPageText.setTextAlign(Paint.Align.LEFT);
		mPageText.setColor(0xFF494100);
	    mPageText.setStyle(Paint.Style.FILL_AND_STROKE);
		// Field initializers run before this body, so mTotalPage is still 1 here and the size is
		// 54. A size of 0 means none is set, and the Paint keeps its default.
		if (getPageNavigationTextSize() != 0) {
			mPageText.setTextSize(getPageNavigationTextSize());
		}
		
	    mIndexBar = new Paint();
	    mIndexBar.setAntiAlias(true);
	    mMetrics = res.getDisplayMetrics();
	}

	/**
	 * If need, correct the scrollRight
	 * 
	 * @param top
	 *            top
	 * @param right
	 *            right
	 * @return corrected right
	 */
	static float reviseRightScroll(float top, float right) {
		// The result is top + right when right is positive, otherwise top. A zero or negative
		// right never moves the value below top.
		return top < top + right ? top + right : top;
	}

	float drawMatrixRatio() {
		
		// Scales from a 320 dpi baseline. For example, 480 dpi gives a ratio of 1.5.
		return mMetrics.densityDpi / 320.0f;
	}

	/**
	 * Keeps top at least one scaled margin away from both 0 and bottom. At a ratio of 1.5 the
	 * margin is 94 * 1.5 = 141. If bottom is less than twice the margin, the first branch wins and
	 * top can end up past bottom - margin.
	 */
	float revisePageNavigationPosition(float bottom, float top) {

		float VERTICAL_MARGIN = 94.0f;

		if (top < drawMatrixRatio() * VERTICAL_MARGIN) {
			top = drawMatrixRatio() * VERTICAL_MARGIN;
		} else if (bottom - drawMatrixRatio() * VERTICAL_MARGIN < top) {
			top = bottom - drawMatrixRatio() * VERTICAL_MARGIN;
		}

		return top;
	}

	/**
	 * the flag for whether the page navigation is visible
	 */
	boolean mVisible = false;
	
	/**
	 * the total count of pages
	 */
	int mTotalPage = 1;
	/**
	 * the current index of page
	 */
	int mCurrentPage = 1;

	/**
	 * If the result of this method is true, the page navigation is displayed.
	 * 
	 * @return true, if page navigation is visible and there is more than one
	 *         page.
	 */
	public final boolean getVisible() {

		// A single-page document never shows the indicator, even when mVisible is true.
		return mVisible && 1 < mTotalPage;
	}

	/**
	 * Text shrinks by 10 for each extra digit in the page count: 54 for 1-999, 44 for 4 digits,
	 * down to 14 for 7 digits. A count below 1 or of 10000000 and above gives 0, which callers
	 * treat as leaving the size unset.
	 */
	int getPageNavigationTextSize() {
	    int pageNavigationTextSize = 0;
	
	    if ((1 <= mTotalPage) && (mTotalPage <= 999)) {
	    	pageNavigationTextSize = 54;
	    } else if ((1000 <= mTotalPage) && (mTotalPage <= 9999)) {
	    	pageNavigationTextSize = 44;
	    } else if ((10000 <= mTotalPage) && (mTotalPage <= 99999)) {
	    	pageNavigationTextSize = 34;
	    } else if ((100000 <= mTotalPage) && (mTotalPage <= 999999)) {
	    	pageNavigationTextSize = 24;
	    } else if ((1000000 <= mTotalPage) && (mTotalPage <= 9999999)) {
	    	pageNavigationTextSize = 14;
	    } else if ((10000000 <= mTotalPage)) {
	    	pageNavigationTextSize = 0;
	    }
	    
	    return pageNavigationTextSize;
	}
}
