/*
 * Turns hardware key presses on the write screen into write actions and passes the key event along
 * in the action extras. Page down, page up, search, zoom in and zoom out each map to one action
 * id. onKeyDown returns true when it dispatches an action and false otherwise, including when the
 * activity has no root view.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;

/**
 * Hardware에서 발생한 KeyEvent를 Action으로 처리하는 클래스
 */
public class KeyHandler extends com.tf.thinkdroid.common.app.KeyHandler {

    /**
     * {@link KeyHandler}를 생성한다.
     *
     * @param activity the activity that use keyboard
     */
    public KeyHandler(WriteActivity activity) {
        super(activity);
    }

    @Override
    public final WriteActivity getActivity() {
        return (WriteActivity)super.getActivity();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is put in a one-entry extras holder that goes to whichever action runs.
        TFAction.Extras extra = new TFAction.Extras(1);
        
        TFAction.setExtraKeyEvent(extra, event);
        
        WriteActivity wordWriter = getActivity();
        AndroidRootView rootView = wordWriter.getRootView();
        
        if (rootView != null) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_PAGE_DOWN:
                // Page down is handled only while the document root view has focus. Otherwise it
                // breaks out and returns false, leaving the key to other handlers. Page up has no
                // such check.
                if (rootView.isFocused()) {
                    final int writeGotoNext = R.id.write_action_goto_next;
                    wordWriter.getAction(writeGotoNext).action(extra);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_PAGE_UP:
                final int writeGotoPrevious = R.id.write_action_goto_previous;
                wordWriter.getAction(writeGotoPrevious).action(extra);
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                final int writeShowFindDialog = R.id.write_action_show_find_dialog;
                wordWriter.getAction(writeShowFindDialog).action(extra);
                return true;
            case KeyEvent.KEYCODE_ZOOM_IN:
                final int writeZoomIn = R.id.write_action_zoom_in;
            	wordWriter.getAction(writeZoomIn).action(extra);
            	return true;
            case KeyEvent.KEYCODE_ZOOM_OUT:
                final int writeZoomOut = R.id.write_action_zoom_out;
            	wordWriter.getAction(writeZoomOut).action(extra);
            	return true;
            }
        }
        
        return false;
    }
}
