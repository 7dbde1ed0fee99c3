package com.tf.write.model.undo.event;

import java.util.EventListener;

/**
 * Is told of the edits that can be undone.
 */
public interface UndoableEditListener extends EventListener {

    /**
     * The edit that happened is read from e.getEdit().
     */
    void undoableEditHappened(UndoableEditEvent e);
}
