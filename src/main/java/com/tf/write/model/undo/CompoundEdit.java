package com.tf.write.model.undo;

/**
 * An edit made of other edits: the JDK's compound edit, whose in-progress flag is kept here too,
 * where the undo manager of this package reads it.
 */
@SuppressWarnings("serial")
public class CompoundEdit extends javax.swing.undo.CompoundEdit {

    /** True while edits may still be added; ended together with the JDK's own flag. */
    protected boolean inProgress = true;

    public CompoundEdit() {
        super();
    }

    @Override
    public void end() {
        // The JDK state is ended first and then the local flag, so both report ended once end
        // returns.
        super.end();
        inProgress = false;
    }
}
