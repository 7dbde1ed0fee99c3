/*
 * Deletes the whole table that contains the start of the current selection. doIt finds the table
 * element at that offset, builds a range over it, removes the range through the editable text and
 * places a caret at the former table start. isEnabled allows the action only when the selection
 * start lies inside a table.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.WriteSpannableStringBuilder;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

public final class DeleteTableAction extends WriteEditModeAction {
    
    public DeleteTableAction(WriteEditorActivity a, int actionId) {
        super(a, R.id.write_action_delete_table);
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();
        AndroidDocument doc = activity.getDocument();
        Range range = doc.getSelection().current();
        Story story = doc.getStory(range.getStory());
        
        int storyId = story.id;
        // Precondition: a table element exists at the start offset, as checked by isEnabled.
        Story.Element parent = story.getTableElement(range.getStartOffset());
        // The range spans the table element from its start with forward bias to its end with
        // backward bias.
        Range tableRange
            = range = new Range(storyId, parent.getStartOffset(), Position.Bias.Forward
                        , parent.getEndOffset(), Position.Bias.Backward);
        
        TFSpannableStringBuilder editable = (TFSpannableStringBuilder) getActivity().getRootView().getEditableText();
        // Deletion happens only when the editable text is a WriteSpannableStringBuilder; otherwise
        // nothing changes and there is no repaint.
        if (editable instanceof WriteSpannableStringBuilder) {
            WriteSpannableStringBuilder wssb = (WriteSpannableStringBuilder) editable;
            int startOffset = tableRange.getStartOffset();
            // Deletes by start and length; for example, a table at 100..250 gives innerDelete(100,
            // 150).
            wssb.innerDelete(startOffset, tableRange.getLength());
            
            // Collapses the selection to a caret where the table began.
            doc.select(new Range(storyId, startOffset, Position.Bias.Forward, startOffset, Position.Bias.Forward));
            activity.getRootView().repaint();
        }
    }
    
    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        // Reads the current selection even when the base state is disabled; without a
        // selection the action is disabled.
        AndroidDocument doc = getActivity().getDocument();
        Range range = doc.getSelection().current();
        if (range == null) {
            return false;
        }
        Story story = doc.getStory(range.getStory());
        // True only when a table element exists at the selection start; a selection that merely
        // ends inside a table does not count.
        boolean contained = (story.getTableElement(range.getStartOffset()) == null ? false : true) ;
        
        return enabled && contained;
    }
}
