package com.tf.calc.doc.pivot;

/**
 * A recoverable change that says how to take itself back and make itself again.
 */
public abstract class AbstractPivotRecoverableUnit implements IRecoverable {

    protected AbstractPivotRecoverableUnit() {
    }

    /**
     * Subclasses must implement both methods, unlike the empty defaults of IRecoverable.
     */
    public abstract void undo();

    public abstract void redo();
}
