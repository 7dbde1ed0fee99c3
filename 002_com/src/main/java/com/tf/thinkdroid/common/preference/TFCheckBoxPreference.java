/*
 * A checkbox preference whose bound row lets title and summary wrap over several lines; each bind
 * runs the superclass first, then the shared TFPreference helper.
 */
package com.tf.thinkdroid.common.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * CheckBoxPreference whose title and summary may span several lines.
 */
public class TFCheckBoxPreference extends CheckBoxPreference {

	public TFCheckBoxPreference (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}

	public TFCheckBoxPreference (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public TFCheckBoxPreference (Context context) {
		super (context);
	}

	@Override
	protected void onBindView (View view) {
		super.onBindView (view);

		// Must follow super.onBindView, which fills the text views being adjusted.
		TFPreference.setMultiLineBindView (view);
	}
}
