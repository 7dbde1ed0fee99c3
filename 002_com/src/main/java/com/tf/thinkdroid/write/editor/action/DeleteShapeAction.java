/*
 * Deletes the shape selected through the tracker view by replacing the document's last selected
 * range with empty text. The work happens inside a document group event and, when an undo manager
 * exists, inside a drawing undo edit. The tracker target is cleared and the document returns to
 * text selection before the removal. Afterward a collapsed caret is placed at the old start and
 * the view is redrawn.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.IShape;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;

/**
 * action for deleting a shape
 */
public final class DeleteShapeAction extends WriteEditModeAction {
    public DeleteShapeAction(WriteEditorActivity a, int actionId) {
        super(a, R.id.write_action_delete_shape);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();
        AndroidEditorRootView rootView = activity.getRootView();
        AndroidDocument document = activity.getDocument();
        WriteTrackerView trackerView = rootView.getTrackerView();
        if (trackerView == null) {
            return;
        }

        IShape shape = trackerView.getTargetShape();
        if (shape == null) {
            return;
        }

        DrawingUndoManager undoManager = getActivity().getRootView().getDocument().getUndoManager()
                .getDrawingUndoManager();
        // 캡션 삭제 Undo처리를 위해
        if (undoManager != null) {
            undoManager.beginEdit();
        }

        Range range = document.getSelection().getLastRange();
        // The group event wraps the deselection, the text removal and the caret selection.
        // endGroupEvent runs before the undo edit is closed.
        document.startGroupEvent(range);

        int caret = range.getStartOffset();
        // Clears the tracker target, the selection type and the gesture state before the text
        // changes.
        trackerView.setTargetShape(null);
        document.setSelectionType(AndroidDocument.SELECTION_TEXT);
        rootView.getGestureHandler().getGestureContext().mState = 0;

        TFSpannableStringBuilder text = (TFSpannableStringBuilder) getActivity().getRootView().getEditableText();
        // Replacing the range with an empty string removes it; the caret position was saved
        // beforehand.
        text.replace(false, range.getStartOffset(), range.getEndOffset(), "", 0, 0);

        document.select(new Range(range.getStory(), caret, true, caret, true));
        document.endGroupEvent();
        // 캡션 삭제 Undo처리를 
        if (undoManager != null) {
            // Closes the edit opened by beginEdit and then calls postEdit. Both steps are skipped
            // together when there is no undo manager.
            undoManager.endEdit();
            undoManager.postEdit();
        }

        rootView.updateActionbar();
        rootView.invalidate();
    }
}
