package com.tf.thinkdroid.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of file command buttons above an online file list; it is declared in the layout, and
 * the activity shows, hides and dims its buttons.
 */
public class TopMenuList extends LinearLayout {

	public TopMenuList(Context context) {
		super(context);
	}

	/**
	 * The layout inflater uses this two-argument constructor, so it must stay for the bar to be
	 * declared in XML.
	 */
	public TopMenuList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
