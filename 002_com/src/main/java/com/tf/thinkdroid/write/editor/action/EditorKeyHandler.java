/*
 * Handles key presses in editor mode on top of the viewer key handler. The base handler gets the
 * event first. Navigation and arrow keys it leaves unhandled are turned into the move-caret
 * action, and the text's meta key state is then updated.
 */
package com.tf.thinkdroid.write.editor.action;

import android.text.Editable;
import android.view.KeyEvent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFMetaKeyKeyListener;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.action.KeyHandler;

/**
 * EditorKeyHandler is keyhandler class for the editor mode
 */
public final class EditorKeyHandler extends KeyHandler{
    
    /**
     * the constructor for editor mode
     */
    public EditorKeyHandler(WriteEditorActivity e) {
        super(e);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, handled or not, dismisses any open context menu.
        boolean result = super.onKeyDown(keyCode, event);
        WriteEditorActivity activity = (WriteEditorActivity) getActivity();
        activity.getContextMenuHandler().dismissContextMenu();

        // Editor handling runs only when the base handler returned false and a root view exists;
        // otherwise the base result is returned as is.
        if (!result && activity.getRootView() != null) {
            boolean hasFocus = activity.getRootView().isFocused();
            boolean isEditMode = activity.isEditMode();
            // The extras carry the key event, so the move-caret action can tell which key was
            // pressed.
            TFAction.Extras extras = new TFAction.Extras(1);
            
            TFAction.setExtraKeyEvent(extras, event);
            switch (keyCode) {
                // arrow keys
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_MOVE_HOME:
                case KeyEvent.KEYCODE_MOVE_END:
                case KeyEvent.KEYCODE_CTRL_LEFT:
                case KeyEvent.KEYCODE_CTRL_RIGHT:{

                    // The caret moves only with editable text, focus on the root view and edit
                    // mode all present. After it moves, one-shot meta state is advanced and locked
                    // meta state is cleared.
                    Editable text = getActivity().getRootView().getEditableText();
                    if (text != null && hasFocus && isEditMode) {
                        activity.getAction(R.id.write_action_move_caret).action(extras);
                        TFMetaKeyKeyListener.adjustMetaAfterKeypress(text);
                        TFMetaKeyKeyListener.resetLockedMeta(text);
                    }
                    // These navigation keys are reported as consumed even when the caret did not
                    // move, so they never fall through to the system.
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
