package com.tf.write.model.undo;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * An edit made of other edits. While it is in progress edits are added to it; after {@link #end()}
 * it is undone and redone as a whole, the children in reverse order on undo.
 */
public class CompoundEdit extends AbstractUndoableEdit {

    private static final long serialVersionUID = 1L;

    /** True while edits may still be added. */
    protected boolean inProgress;

    /** The edits of this compound edit, in the order they were made. */
    protected Vector<UndoableEdit> edits;

    public CompoundEdit() {
        super();
        inProgress = true;
        edits = new Vector<UndoableEdit>();
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();
        int i = edits.size();
        while (i-- > 0) {
            UndoableEdit e = edits.elementAt(i);
            e.undo();
        }
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();
        for (UndoableEdit e : edits) {
            e.redo();
        }
    }

    /** The last edit added, or null. */
    protected UndoableEdit lastEdit() {
        int count = edits.size();
        if (count > 0) {
            return edits.elementAt(count - 1);
        }
        return null;
    }

    @Override
    public void die() {
        int size = edits.size();
        for (int i = size - 1; i >= 0; i--) {
            UndoableEdit e = edits.elementAt(i);
            e.die();
        }
        super.die();
    }

    /**
     * Adds <code>anEdit</code> while this edit is in progress. The last edit may absorb it; if it
     * does not, the new edit may replace the last one, or is appended.
     */
    @Override
    public boolean addEdit(UndoableEdit anEdit) {
        if (!inProgress) {
            return false;
        }
        UndoableEdit last = lastEdit();
        if (last == null) {
            edits.addElement(anEdit);
        } else if (!last.addEdit(anEdit)) {
            if (anEdit.replaceEdit(last)) {
                edits.removeElementAt(edits.size() - 1);
            }
            edits.addElement(anEdit);
        }
        return true;
    }

    /** Ends the adding of edits; from now on the edit can be undone and redone. */
    public void end() {
        inProgress = false;
    }

    @Override
    public boolean canUndo() {
        return !isInProgress() && super.canUndo();
    }

    @Override
    public boolean canRedo() {
        return !isInProgress() && super.canRedo();
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /** Significant when any of its edits is. */
    @Override
    public boolean isSignificant() {
        for (UndoableEdit e : edits) {
            if (e.isSignificant()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPresentationName() {
        UndoableEdit last = lastEdit();
        if (last != null) {
            return last.getPresentationName();
        }
        return super.getPresentationName();
    }

    @Override
    public String getUndoPresentationName() {
        UndoableEdit last = lastEdit();
        if (last != null) {
            return last.getUndoPresentationName();
        }
        return super.getUndoPresentationName();
    }

    @Override
    public String getRedoPresentationName() {
        UndoableEdit last = lastEdit();
        if (last != null) {
            return last.getRedoPresentationName();
        }
        return super.getRedoPresentationName();
    }

    @Override
    public String toString() {
        return super.toString() + " inProgress: " + inProgress + " edits: " + edits;
    }
}
