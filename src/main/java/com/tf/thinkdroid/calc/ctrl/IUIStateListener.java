package com.tf.thinkdroid.calc.ctrl;

/**
 * Listener of a checkable UI state; told when the state it listens to may have changed.
 * <p>
 * It also names the edit states of inserting and deleting cells: inserting entire rows (0) or
 * columns (1) or cells shifted down (2) or right (3); deleting entire rows (4) or columns (5) or
 * cells with the rest shifted up (6) or left (7).
 */
public interface IUIStateListener {

    /**
     * Only the delete states 4 to 7 have constants; the insert states 0 to 3 have none.
     */
    int STATE_ENTIRE_ROW = 4;

    int STATE_ENTIRE_COLUMN = 5;

    int STATE_SHIFT_CELLS_UP = 6;

    int STATE_SHIFT_CELLS_LEFT = 7;

    /**
     * Called when a state this listener is registered on is notified, so the listener can check the
     * state again and update itself (e.g. enable or disable an action).
     */
    void needToUpdate();
}
