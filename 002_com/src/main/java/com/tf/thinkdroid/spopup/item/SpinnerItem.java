/*
 * Adds a value text view to the outline item; setValue shows only values from 2 to 20 and
 * otherwise leaves the text unchanged.
 */
package com.tf.thinkdroid.spopup.item;

import android.widget.TextView;

public class SpinnerItem extends SPopupOutlineItem{
	protected TextView mValueView;
	
	public void setValue(int value){

		if (value>1 && value<21)
			mValueView.setText((Integer.toString(value)));

	}
	
	protected SpinnerItem() {
		super(null, 0, null, 0);
	}
}
