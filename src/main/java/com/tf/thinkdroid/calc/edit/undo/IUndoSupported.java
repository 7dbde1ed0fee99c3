package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.event.UndoableEditListener;

/**
 * Something whose changes can be undone: undo managers listen to the edits it posts.
 */
public interface IUndoSupported {

    void addUndoableEditListener(UndoableEditListener l);

    /**
     * Removes the same listener instance that was added.
     */
    void removeUndoableEditListener(UndoableEditListener l);
}
