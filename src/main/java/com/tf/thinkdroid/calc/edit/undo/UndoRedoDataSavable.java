package com.tf.thinkdroid.calc.edit.undo;

/**
 * An edit that keeps the data its redo needs, saved once the change is done.
 */
public interface UndoRedoDataSavable {

    /**
     * Called once the change is done, so what it saves is the state a redo brings back.
     */
    void saveRedoData();
}
