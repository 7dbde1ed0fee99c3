package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * Base of the editor actions that change the document: they are enabled only while the editor is
 * in edit mode.
 */
public abstract class WriteEditModeAction extends WriteEditorAction {

    public WriteEditModeAction(WriteEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    @Override
    public boolean isEnabled() {
        // Both must hold, so leaving edit mode disables every subclass.
        return super.isEnabled() && getActivity().isEditMode();
    }
}
