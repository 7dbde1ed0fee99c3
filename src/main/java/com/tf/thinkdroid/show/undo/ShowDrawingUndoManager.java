package com.tf.thinkdroid.show.undo;

import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.edit.ShowTableCellSizeEdit;

public class ShowDrawingUndoManager {

    public ShowDrawingUndoManager(ShowEditorActivity arg0) {
        throw new UnsupportedOperationException("ShowDrawingUndoManager");
    }

    public void beginEdit() {
        throw new UnsupportedOperationException("beginEdit");
    }

    public void postEdit(ShowTableCellSizeEdit showTableCellSizeEdit) {
        throw new UnsupportedOperationException("postEdit");
    }

    public void endEdit() {
        throw new UnsupportedOperationException("endEdit");
    }

    public void postEdit() {
        throw new UnsupportedOperationException("postEdit");
    }

    public void beginEdit(Slide slide) {
        throw new UnsupportedOperationException("beginEdit");
    }

    public void endEdit(ShapeRange shapeRange) {
        throw new UnsupportedOperationException("endEdit");
    }
}
