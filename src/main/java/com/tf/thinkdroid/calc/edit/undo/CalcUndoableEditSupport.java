package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.undo.UndoableEditSupport;

/**
 * Posts the edits of the calc editor to the undo manager, grouping the edits made between
 * {@link #beginUpdate()} and {@link #endUpdate()} into one.
 */
public final class CalcUndoableEditSupport extends UndoableEditSupport {

    /**
     * Gives up the group being recorded after a failure: the edits recorded so far are undone and
     * nothing is posted.
     */
    public synchronized void recover() {
        // A CompoundEdit can only be undone once it has ended, so end() comes first.
        if (compoundEdit != null) {
            compoundEdit.end();
            if (compoundEdit.canUndo()) {
                compoundEdit.undo();
            }
        }
        // Resetting both fields makes the next beginUpdate start a new group rather than nest in
        // the dropped one.
        compoundEdit = null;
        updateLevel = 0;
    }
}
