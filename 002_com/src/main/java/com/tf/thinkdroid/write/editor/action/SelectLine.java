/*
 * Replaces the selection with the whole line at the caret's mark; the root view finds the line
 * from the story, the mark offset and the mark bias.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.Range;

/**
 * Selects one line by the caret.
 */
public final class SelectLine extends WriteEditModeAction {
    public SelectLine(WriteEditorActivity writeEditorActivity, int id) {
        super(writeEditorActivity, R.id.write_action_select_line);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        Range curRange = getActivity().getDocument().getSelection().current();
        // With no current range, or when no line is found, the selection stays as it is.
        if (curRange != null) {
            Range range = getActivity().getRootView().getLine(curRange.getStory(), curRange.getMark(), curRange.getMarkBias());
            if (range != null) {
                getActivity().getDocument().getSelection().addRange(range, true);
            }
        }
    }
}
