/*
 * Passes every UndoableEdit call to the wrapped edit except isSignificant, which always answers
 * false. The wrapper keeps only the wrapped edit, so undo, redo, merging and the names shown to
 * the user all come from it.
 */
package com.tf.write.model.undo;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * Wraps an edit that cannot be made insignificant in place, so that the undo manager undoes it
 * together with the next significant edit.
 */
final class InsignificantEdit implements UndoableEdit {

    private final UndoableEdit edit;

    InsignificantEdit(UndoableEdit edit) {
        this.edit = edit;
    }

    public void undo() throws CannotUndoException {
        edit.undo();
    }

    public boolean canUndo() {
        return edit.canUndo();
    }

    public void redo() throws CannotRedoException {
        edit.redo();
    }

    public boolean canRedo() {
        return edit.canRedo();
    }

    public void die() {
        edit.die();
    }

    /**
     * Merging goes to the wrapped edit, so an edit it absorbs is undone together with it.
     */
    public boolean addEdit(UndoableEdit anEdit) {
        return edit.addEdit(anEdit);
    }

    public boolean replaceEdit(UndoableEdit anEdit) {
        return edit.replaceEdit(anEdit);
    }

    /**
     * This is the only answer that differs from the wrapped edit: whatever that edit says about
     * itself, the undo manager sees an insignificant edit.
     */
    public boolean isSignificant() {
        return false;
    }

    public String getPresentationName() {
        return edit.getPresentationName();
    }

    public String getUndoPresentationName() {
        return edit.getUndoPresentationName();
    }

    public String getRedoPresentationName() {
        return edit.getRedoPresentationName();
    }
}
