/*
 * Selects the paragraph that holds the selection start by climbing from its leaf element to the
 * nearest w_p ancestor.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;

/**
 * Selects the paragraph under the caret.
 */
public final class SelectParagraph extends WriteEditModeAction {
    public SelectParagraph(WriteEditorActivity writeEditorActivity, int id) {
        super(writeEditorActivity, R.id.write_action_select_paragraph);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        Range range = getActivity().getDocument().getSelection().current();
        // With no selection, offset 0 of the main story is used, so the first paragraph is
        // selected.
        int index = 0;
        int story = getActivity().getDocument().getMainStory();
        if (range != null) {
            index = range.getStartOffset();
            story = range.getStory();
        }
        Story.Element element = getActivity().getDocument().getStory(story).getLeafElement(index);
        Story.Element paragraph = element.getParentElementByTag(XML.Tag.w_p);
        // Spans the paragraph's start and end offsets, with forward bias at the start and backward
        // bias at the end.
        Range r = new Range(story, paragraph.getStartOffset(), Position.Bias.Forward, paragraph.getEndOffset(), Position.Bias.Backward);
        getActivity().getDocument().getSelection().addRange(r, true);
    }
}
