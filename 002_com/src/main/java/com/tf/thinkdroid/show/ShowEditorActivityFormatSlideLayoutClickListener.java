/*
 * Forwards a click to the activity's format-slide-layout action, passing the clicked view along as
 * the source.
 */
package com.tf.thinkdroid.show;

import android.view.View;

import com.tf.thinkdroid.common.R;

final class ShowEditorActivityFormatSlideLayoutClickListener implements View.OnClickListener {
    final ShowEditorActivity	activity;
	
	ShowEditorActivityFormatSlideLayoutClickListener(ShowEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.getAction(R.id.show_action_format_slide_layout).onClick(view);
	}
}
