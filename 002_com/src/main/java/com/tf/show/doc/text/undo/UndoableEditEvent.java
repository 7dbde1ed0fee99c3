package com.tf.show.doc.text.undo;

import java.util.EventObject;

import javax.swing.undo.UndoableEdit;

/**
 * An event used to indicate that an UndoableEdit has occured to a Document.
 *
 */
@SuppressWarnings("serial")
public class UndoableEditEvent extends EventObject {

    /** An UndoableEdit object implements the Undoable interface. */
    private UndoableEdit myEdit;

    /**
     * Creates a UndoableEditEvent.
     *
     * @param source
     *            the Object responsible for generating the event (typically
     *            the creator of the edit)
     * @param edit
     *            the edit that has occured to a document
     */
    public UndoableEditEvent(Object source, UndoableEdit edit) {
        // The EventObject constructor rejects a null source, while a null edit is stored as given.
        super(source);
        myEdit = edit;
    }

    /** @return the UndoableEdit an UndoableEdit object implements the Undoable interface */
    public final UndoableEdit getEdit() {
        // Returns the edit passed to the constructor; it cannot be replaced afterwards.
        return myEdit;
    }
}
