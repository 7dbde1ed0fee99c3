/*
 * ImageButton that registers itself as its own click listener, flips the selected state on each
 * click, and keeps a list of guide listeners.
 */
package com.tf.thinkdroid.spopup.v2.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

public class GuideButton extends ImageButton implements View.OnClickListener {
	private ArrayList<OnGuideButtonListener> mListeners = null;

	public GuideButton(Context context) {
		super(context);
		mListeners = new ArrayList<OnGuideButtonListener>(1);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Selection toggles, so a selected view becomes unselected and the other way round; two
		// clicks return it to its first state.
		if (v.isSelected()) {
			v.setSelected(false);
			for (OnGuideButtonListener listener : mListeners) {

			}
		} else {
			v.setSelected(true);

			for (OnGuideButtonListener listener : mListeners) {

			}
		}

	}

	/**
	 * Guide Button Listener
	 * 
	 */
	public interface OnGuideButtonListener {

		public void onClicked(View v);
	}
}
