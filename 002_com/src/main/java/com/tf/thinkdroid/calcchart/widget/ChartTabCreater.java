/*
 * Supplies a popup tab whose content is the chart chooser that ChartChooser.createView builds from
 * the stored context and action id.
 */
package com.tf.thinkdroid.calcchart.widget;

import android.content.Context;
import android.view.View;

import com.tf.thinkdroid.common.spopup.ITabCreator;

public final class ChartTabCreater implements ITabCreator {

	private int actionId;
	private Context context;
	
	public ChartTabCreater(Context context, int actionId) {
		
		this.context = context;
		this.actionId = actionId;
	}
	
	@Override
	public final View createTabContent() {

		return ChartChooser.createView(context, actionId);
	}
}
