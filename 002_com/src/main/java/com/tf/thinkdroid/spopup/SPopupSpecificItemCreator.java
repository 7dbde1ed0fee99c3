package com.tf.thinkdroid.spopup;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.item.CrossItem;
import com.tf.thinkdroid.spopup.item.SPopupImageItem;
import com.tf.thinkdroid.spopup.item.SPopupOutlineItem;

public final class SPopupSpecificItemCreator {

    /**
     * Creates a button item.
     * @param activity the activity.
     * @param id the id.
     */
    public static Button createButtonItem(Activity activity, Integer id) {
        // id must be a string resource; getString throws if it is not found.
        Resources res = activity.getResources();
        String text = res.getString(id);
        Button button = new Button(activity);
        
        button.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(activity));
        button.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(activity));
        
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The fixed size of 98 by 35 dp is turned into pixels for the current screen density.
        button.setLayoutParams(new LinearLayout.LayoutParams(
                AndroidUtils.dipToPixel(activity, 98), 
                AndroidUtils.dipToPixel(activity, 35)));
        
        Drawable d = res.getDrawable(SPopupUIStateUtils.getTableInputButtonImageId(activity));
        button.setBackgroundDrawable(d);
        
        return button;
    }
	
	/**
	 * Creates a CrossItem.
	 * @param activity the Activity.
	 * @param id the ID.
	 * @param columns the array for columns.
	 * @param rows the array for rows.
	 * @return a View.
	 */
	public static View createCrossItem(Activity activity, Integer id, int[] columns, int[] rows) {
	    return new CrossItem(activity, id, columns, rows);
	}
	
	/**
	 * Adds a SPopupImageItem.
	 * @param activity the activity
	 * @param item the SPopupOutlineItem.
	 * @param id the ID of image button.
	 * @param imageId the images to add.
	 * @param backImageId the group ID of the image item.
	 */
	public static void addImageItem(Activity activity, SPopupOutlineItem item, Integer id, Integer imageId, Integer backImageId) {
        // The image item gets no extra argument, which is null; backImageId is used as its group
        // id.
        SPopupImageItem image = new SPopupImageItem(activity, id, imageId, null);
        image.setGroupId(backImageId);
        item.addItemContent(image);
    }
}
