/*
 * Builds a horizontal divider: a full-width TextView holding a single space, with its height
 * capped and its background coloured from SPopupUIStateUtils, wrapped in equal padding on every
 * side.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

public class SPopupSeperate extends LinearLayout {
	
	public SPopupSeperate(Context context, Integer minHeight) {

		super(context);
		
		LayoutParams layoutparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView tempView = new TextView(context);
		int height = (int)SPopupUIStateUtils.getSeperateHeight(context);
		tempView.setMaxHeight(height);
		tempView.setLayoutParams(layoutparams);
		tempView.setText(" ");
		tempView.setBackgroundColor(SPopupUIStateUtils.getSeperateColor(context));
		this.addView(tempView);
		this.setLayoutParams(layoutparams);
		
		int padding = (int) SPopupUIStateUtils.getSeperatePadding(context);
		
		// The bottom padding adds the divider height again on top of the shared padding.
		this.setPadding(padding, padding, padding, padding + height);
	}
}
