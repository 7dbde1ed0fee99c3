package com.tf.thinkdroid.show.undo;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.thinkdroid.show.ShowEditorActivity;

import javax.swing.undo.UndoableEdit;

/**
 * Records the shape changes made on the active slide as undoable edits of the show editor.
 */
public class ShowDrawingUndoManager extends DrawingUndoManager {

    private final ShowEditorActivity activity;

    public ShowDrawingUndoManager(ShowEditorActivity activity) {
        this.activity = activity;
    }

    /** The shapes being edited are on the active slide. */
    @Override
    public IDrawingContainer getActiveContainerDocument() {
        // Asked each time, so every shape edit is recorded against whichever slide is active when
        // it is made.
        return activity.getActiveSlide();
    }

    /** Hands a finished edit to the editor's undo support. */
    @Override
    public void postEdit(UndoableEdit edit) {
        // Shape edits are passed on to the editor's undo support instead of being kept here.
        activity.getUndoSupport().postEdit(edit);
    }
}
