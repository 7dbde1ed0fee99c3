package com.tf.show.doc.text.undo;

/**
 * An edit made of smaller edits, undone and redone together; the show text model's name for the
 * JDK's compound edit.
 */
@SuppressWarnings("serial")
public class CompoundEdit extends javax.swing.undo.CompoundEdit {

    /**
     * Adds nothing to the JDK class: edits are added until end() and are undone in reverse order.
     */
    public CompoundEdit() {
        super();
    }
}
