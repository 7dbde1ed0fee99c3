package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * Base of the actions of the write editor: a {@link WriteAction} of a {@link WriteEditorActivity}.
 */
public abstract class WriteEditorAction extends WriteAction {

    public WriteEditorAction(WriteEditorActivity activity, int actionID) {
        super(activity, actionID);
    }

    @Override
    public WriteEditorActivity getActivity() {
        // The constructor only takes a WriteEditorActivity, which this cast relies on.
        return (WriteEditorActivity) super.getActivity();
    }
}
