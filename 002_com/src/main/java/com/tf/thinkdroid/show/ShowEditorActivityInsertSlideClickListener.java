/*
 * Forwards a click to the activity's insert-slide action, passing the clicked view along as the
 * source.
 */
package com.tf.thinkdroid.show;

import android.view.View;

import com.tf.thinkdroid.common.R;

final class ShowEditorActivityInsertSlideClickListener implements View.OnClickListener {
    final ShowEditorActivity	activity;
	
	ShowEditorActivityInsertSlideClickListener(ShowEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.getAction(R.id.show_action_insert_slide).onClick(view);
	}
}
