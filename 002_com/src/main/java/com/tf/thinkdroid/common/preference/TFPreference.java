/*
 * A plain preference whose row lets title and summary wrap; its static helper, also called by the
 * checkbox and list variants after their own binding, does the work on the bound view.
 */
package com.tf.thinkdroid.common.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Preference whose title and summary may span several lines.
 */
public class TFPreference extends Preference {

	public TFPreference (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}

	public TFPreference (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public TFPreference (Context context) {
		super (context);
	}

	static void setMultiLineBindView (View view) {
		TextView text = (TextView) view.findViewById (android.R.id.title);
		// A layout without this id is skipped.
		if (text != null) {
			text.setSingleLine (false);
		}

		text = (TextView) view.findViewById (android.R.id.summary);
		if (text != null) {
			text.setSingleLine (false);
			// Lifts any line cap on the summary so long text shows in full.
			text.setMaxLines (Integer.MAX_VALUE);
		}
	}

	@Override
	protected void onBindView (View view) {
		super.onBindView (view);

		TFPreference.setMultiLineBindView (view);
	}
}
