package com.tf.write.model.undo;

import com.tf.write.model.Story;
import com.tf.write.model.event.DocumentEvent;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An UndoableEdit implementation that remembers an
 * element structural change, and if undone will return to
 * the original structure, or if redone will go to the
 * final structure.
 *
 */
public class ElementEdit extends AbstractUndoableEdit implements
        DocumentEvent.ElementChange {
	private static final long serialVersionUID = 3072556979695490926L;

	/**
     * Creates a new ElementEdit object.
     *
     * @param e  the element to represent
     * @param index  the index into the model's element representation
     * @param removed the elements that were removed
     * @param added the elements that were added
     */
    public ElementEdit(Story.Element e, int index, Story.Element[] removed,
                       Story.Element[] added) {
        super();
        this.e = e;
        this.index = index;
        this.removed = removed;
        this.added = added;
    }

    /**
     * Returns the underlying element.
     *
     * @return the element
     */
    public final Story.Element getElement() {
        return e;
    }

    /**
     * Returns the elements that were removed.
     *
     * @return the elements
     */
    public final Story.Element[] getChildrenRemoved() {
        return removed;
    }

    /**
     * Returns the elements that were added.
     *
     * @return the elements
     */
    public final Story.Element[] getChildrenAdded() {
        return added;
    }

    // --- UndoableEdit methods ----------------------------------

    /**
     * Redo the edit.
     *
     * @exception CannotRedoException if redo cannot be done
     */
    public final void redo() throws CannotRedoException {
        // Calling super first lets the base class reject an illegal redo before the element tree
        // is touched.
        super.redo();
        // The arrays are swapped before replacing, so "removed" then holds what is in the element
        // and "added" what goes back in.
        Story.Element[] temp = removed;
        removed = added;
        added = temp;
        ((Story.BranchElement)e).replace(index, removed.length, added);
    }

    /**
     * Undo the edit.
     *
     * @exception CannotUndoException if undo cannot be done
     */
    public final void undo() throws CannotUndoException {
        // Undo replaces first and swaps after, the mirror of redo, so both use the same index and
        // length rules.
        super.undo();
        ((Story.BranchElement)e).replace(index, added.length, removed);
        Story.Element[] temp = removed;
        removed = added;
        added = temp;
    }

    //----------------- data members  and methods -------------
    private Story.Element e;
    private int index;

    // The following two fields are swapped on each undo / redo.
    private Story.Element[] removed;
    /**
     * After an undo the two fields hold each other's values, so the getters reflect the latest
     * direction applied.
     */
    private Story.Element[] added;
}
