package com.tf.write.model.undo.event;

import java.util.EventObject;

import javax.swing.undo.UndoableEdit;

/**
 * Tells that an edit that can be undone has happened.
 */
public class UndoableEditEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final UndoableEdit myEdit;

    public UndoableEditEvent(Object source, UndoableEdit edit) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        myEdit = edit;
    }

    public final UndoableEdit getEdit() {
        return myEdit;
    }
}
