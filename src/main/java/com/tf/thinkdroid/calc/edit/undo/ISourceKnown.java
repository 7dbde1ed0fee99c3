package com.tf.thinkdroid.calc.edit.undo;

/**
 * An edit that knows the object (sheet) it was made on.
 */
public interface ISourceKnown {

    /**
     * Returned as Object; callers cast it to the sheet type they expect.
     */
    Object getSource();
}
