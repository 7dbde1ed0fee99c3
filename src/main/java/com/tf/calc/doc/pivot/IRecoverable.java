package com.tf.calc.doc.pivot;

/**
 * A change made while a pivot table is rebuilt that can be taken back (undo) and made again
 * (redo). A unit that changes nothing leaves both as they are.
 */
public interface IRecoverable {

    /**
     * Empty defaults, so a unit that changes nothing needs no override.
     */
    default void undo() {
    }

    default void redo() {
    }
}
