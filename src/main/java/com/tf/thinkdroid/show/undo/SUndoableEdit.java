package com.tf.thinkdroid.show.undo;

import com.tf.show.doc.ShowDoc;
import com.tf.thinkdroid.show.ShowEditorActivity;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The base of the show editor's undoable edits: an edit made in an editor activity, which the
 * subclasses use to redo and undo the change on the document and the screen.
 */
@SuppressWarnings("serial")
public class SUndoableEdit extends AbstractUndoableEdit {

    /** The editor the edit was made in. */
    protected ShowEditorActivity activity;

    public SUndoableEdit(ShowEditorActivity activity) {
        super();
        this.activity = activity;
    }

    /** Returns the document the edit was made on. */
    protected final ShowDoc getShowDocument() {
        // Read through the editor on every call, so the edit works on the document the editor
        // holds at the time it is undone or redone.
        return activity.getCore().getDocumentController().getAsyncShowDoc().doc;
    }
}
