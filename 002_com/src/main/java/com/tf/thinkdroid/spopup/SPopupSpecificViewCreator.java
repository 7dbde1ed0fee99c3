package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.view.View;

import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.spopup.ISlidingDrawerListener;
import com.tf.thinkdroid.spopup.view.NaturalColorChooser;
import com.tf.thinkdroid.spopup.view.StandardColorChooser;
import com.tf.thinkdroid.spopup.view.TableInputView;

import java.util.ArrayList;

/**
 * This factory class of creating views.
 */
public final class SPopupSpecificViewCreator {
	/**
	 * Create color chooser views.
	 * @param activity		The {@link Activity} to create views.
	 * @param id			The View id.
	 * @param parentId		id of the parent view.
	 * @param isAutoClose	Set whether the popup is closed after clicking the color.
	 * @return	Returns {@link View} list consisting of the following order.
	 * Basic color chooser and Custom color chooser.
	 */
	public static ArrayList<View> createColorChooser(Activity activity, int id, int parentId, boolean isAutoClose, boolean hasImage, boolean isNaturalColorActivated, boolean isAutoIncreaseItemWidth) {
		// Both choosers share the same view id; the returned list is always the basic chooser
		// first, then the custom one.
		StandardColorChooser basicColorChooser = new StandardColorChooser(activity, id, isAutoClose, hasImage, isAutoIncreaseItemWidth);
		NaturalColorChooser customColorChooser = new NaturalColorChooser(activity, id, parentId, isNaturalColorActivated, isAutoIncreaseItemWidth);

		ArrayList<View> alViews = new ArrayList<View>();
		alViews.add(basicColorChooser);
		alViews.add(customColorChooser);
		
		return alViews;
	}
	
	public static View createTableInputView(Activity activity, int type) {
	    TableInputView tableInputView = new TableInputView(activity, type);
        // The table view is added as a listener only when the activity has a popup manager, so
        // drawer events reach it only in that case.
        if (activity instanceof ISPopupActivity) {
            ISPopupActivity popupActivity = (ISPopupActivity) activity;
            ISPopupManager popup = popupActivity.getSPopupManager();
            if (popup != null) {
                // The cast requires TableInputView to implement ISlidingDrawerListener; if it does
                // not, this throws ClassCastException.
                popup.addSlidingDrawerListener((ISlidingDrawerListener) tableInputView);
            }
        }
        
        return tableInputView;
	}
}
