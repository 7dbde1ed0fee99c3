package com.tf.thinkdroid.common.spopup;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The tab strip above a view pager of the SPopup; it follows the pager's page changes.
 */
public interface IPageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to the pager whose pages it names. */
    void setViewPager(ViewPager view);

    /** @return the number of action items (tabs) */
    int getActionItemsCount();

    /** @return the action item at the position */
    View getActionItem(int position);

    /** @return the item view at the position, whose id names the page */
    View getItemId(int itemId);
}
