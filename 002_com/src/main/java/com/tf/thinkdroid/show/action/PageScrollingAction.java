/*
 * Toggles between vertical and horizontal page scrolling, then sets the menu item's title and icon
 * to name the mode the next tap would switch to.
 */
package com.tf.thinkdroid.show.action;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.show.ShowActivity;

final public class PageScrollingAction extends ShowAction {
	public PageScrollingAction(ShowActivity activity, int actionID) {
		super(activity, R.id.show_action_page_scrolling);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		ShowActivity activity = getActivity();
		IActionbarManager actionbarManager = activity.getActionbarManager();
		Resources r = activity.getResources();
		Drawable itemIcon = null;
		final int actionID = mActionID;
		// Each branch flips the setting and relabels the item with the other mode.
		if (activity.isVerticalPageScrolling()) {
			activity.setVerticalPageScrolling(false);
			actionbarManager.changeOptionsMenuItemTitle(actionID, r.getString(R.string.vertical_page_scrolling));
			itemIcon = r.getDrawable(R.drawable.show_icon_menu_vertical_page_scrolling);
		} else {
			activity.setVerticalPageScrolling(true);
			itemIcon = r.getDrawable(R.drawable.show_icon_menu_horizontal_page_scrolling);
			actionbarManager.changeOptionsMenuItemTitle(actionID, r.getString(R.string.horizontal_page_scrolling));

		}
		// The item icon is changed only on platform versions older than Honeycomb; newer versions
		// get the title change alone.
		if(Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT) {
		    actionbarManager.setIcon(actionID, itemIcon);
		}
	}
}
