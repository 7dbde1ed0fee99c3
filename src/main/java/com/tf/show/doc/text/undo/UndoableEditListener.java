package com.tf.show.doc.text.undo;

import java.util.EventListener;

/**
 * Told of each undoable edit a document makes.
 */
public interface UndoableEditListener extends EventListener {

    /**
     * One call for each undoable edit of the document.
     */
    void undoableEditHappened(UndoableEditEvent e);
}
