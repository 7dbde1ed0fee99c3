/*
 * Deletes backward by sending the activity a soft-keyboard Delete key down event followed by an up
 * event. This routes the deletion through the same key-dispatch path as a typed Delete. Nothing
 * happens outside edit mode.
 */
package com.tf.thinkdroid.write.editor.action;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

public final class DeleteBackward extends WriteEditModeAction {
    public DeleteBackward(WriteEditorActivity a, int actionId) {
        super(a, R.id.write_action_delete_backward);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        if (getActivity().isEditMode()) {
            long current = SystemClock.uptimeMillis();
            getActivity().dispatchKeyEvent(
                    new KeyEvent(current, current, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            // The up event keeps the press's down time and takes a fresh event time, so the two
            // events pair up as one keystroke.
            getActivity().dispatchKeyEvent(
                    new KeyEvent(SystemClock.uptimeMillis(), current, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0, 0,
                            0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }
}
