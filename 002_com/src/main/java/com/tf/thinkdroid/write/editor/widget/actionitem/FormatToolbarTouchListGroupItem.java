/*
 * Builds a touch list group button whose items are FormatToolbarTouchImageItem instances and
 * registers each item with a FormatToolbarManager. The overridden getTouchImageItem factory
 * records every item it creates in views. Once the super constructor returns, the constructor
 * registers each recorded view and its ID with the manager, then drops the list. The background
 * overrides give the toolbar its drawables: one shared button background, left and right spinner
 * caps, and a centre piece.
 */
package com.tf.thinkdroid.write.editor.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.PopupItemProperties;
import com.tf.thinkdroid.common.widget.actionitem.TouchImageItem;
import com.tf.thinkdroid.common.widget.actionitem.TouchListGroupButton;
import com.tf.thinkdroid.write.editor.widget.FormatToolbarManager;

import java.util.ArrayList;

public class FormatToolbarTouchListGroupItem extends TouchListGroupButton {
	
	private FormatToolbarManager formatToolbarManager;
	
	// filled by getTouchImageItem while the super constructor builds the items
	private ArrayList<View> views;

	public FormatToolbarTouchListGroupItem(Context con, 
			FormatToolbarManager formatToolbarMme,
			Integer actionId, String title, Drawable bg,
			ArrayList<PopupItemProperties.PropertySet> contentsItems) {
		
		super(con, null, title, bg, contentsItems, false);
		formatToolbarManager = formatToolbarMme;
		
		// Reads views straight after super, which relies on the super constructor having created
		// at least one item through getTouchImageItem; otherwise views is still null here.
		for (int size = views.size(), i = 0; i < size; i++) {
			View view = views.get(i);
			int viewId = view.getId();
			formatToolbarManager.registItem(viewId, view);
			formatToolbarManager.putActionID(viewId);
		}
		// Cleared so the list is not kept once registration is done; any later getTouchImageItem
		// call would start a new list.
		views = null;
		
		setPadding(AndroidUtils.dipToPixel(con, 5), 0, AndroidUtils.dipToPixel(con, 5), 0);
	}

	@Override
	protected TouchImageItem getTouchImageItem(Context con, int width, Object data, int groupID) {
		
		TouchImageItem touchItem = new FormatToolbarTouchImageItem(con, groupID, formatToolbarManager, width, data);
		if (views == null) {
			views = new ArrayList<View>();
		}
		views.add(touchItem);
		return touchItem;
	}

	@Override
	public Drawable getSuitableBackground(int count, int order) {
		// The same drawable is returned whatever the count and order.
		return getResources().getDrawable(R.drawable.write_format_toolbar_btn);
	}
	
	@Override
	public Drawable getSuitableFontBackground(int count, int order) {
		Drawable drawable = null;

		// With count 3, order 0 gets the left cap, order 2 the right cap, and order 1 gets null.
		// With count 1, order 0 takes the left cap because this branch is tested first.
		if (order == 0) {
			drawable = getResources().getDrawable(R.drawable.write_format_toolbar_spin_left);
		} else if (order == count - 1) {
			drawable = getResources().getDrawable(R.drawable.write_format_toolbar_spin_right);
		}

		return drawable;
	}

	@Override
	public Drawable getSuitableSizeBackground(Context context) {
		return context.getResources().getDrawable(R.drawable.write_format_toolbar_spin_center);
	}
}
