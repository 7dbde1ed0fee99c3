/*
 * Inserts a paragraph break by sending the activity a synthetic Enter key press and release,
 * marked as coming from the soft keyboard. This happens only in edit mode.
 */
package com.tf.thinkdroid.write.editor.action;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * the action class to insert a paragraph break.
 * 
 */
public final class InsertParagraphBreak extends WriteEditModeAction {

    /**
     * Constructor
     */
    public InsertParagraphBreak(WriteEditorActivity activity, int iconResourceId) {
        super(activity, R.id.write_action_insert_paragraph_break);
    } // end ctor(WriteEditorActivity, int)

    
    @Override
    protected void doIt(Extras extra) {
        if( getActivity().isEditMode() ) {
            long eventTime = SystemClock.uptimeMillis();
            // The press and the release share eventTime as their down time, which pairs them as
            // one key stroke; the release gets a fresh event time. FLAG_KEEP_TOUCH_MODE stops the
            // key from leaving touch mode.
            getActivity().dispatchKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            getActivity().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

} // end class InsertParagraphBreak
