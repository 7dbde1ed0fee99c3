/*
 * A list preference that, after the superclass binds its row, passes the view to the shared
 * TFPreference helper so title and summary can wrap.
 */
package com.tf.thinkdroid.common.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * ListPreference whose title and summary may span several lines.
 */ 
public class TFListPreference extends ListPreference {

	public TFListPreference (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public TFListPreference (Context context) {
		super (context);
	}

	@Override
	protected void onBindView (View view) {
		super.onBindView (view);

		TFPreference.setMultiLineBindView (view);
	}
}
