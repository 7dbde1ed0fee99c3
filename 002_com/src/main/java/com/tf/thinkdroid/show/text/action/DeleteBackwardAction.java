/*
 * Deletes backward by sending a synthetic DEL key-down and key-up pair to the mode handler's root
 * view, so deletion runs through the view's own key handling. With no root view it does nothing.
 */
package com.tf.thinkdroid.show.text.action;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;

public final class DeleteBackwardAction extends ShowEditTextAction {
	public DeleteBackwardAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_edit_text_delete_backward);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		EditorRootView rootView = getActivity().getModeHandler().getRootView();
		if (rootView != null) {
			long now = SystemClock.uptimeMillis();
			// Both events share the down time now; the up event gets a fresh event time, and both
			// carry the soft-keyboard and keep-touch-mode flags.
			rootView.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
			rootView.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
		}
	}
}
