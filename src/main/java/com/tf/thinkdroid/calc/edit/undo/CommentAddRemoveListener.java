package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEditSupport;

import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.IAddRemoveListener;

/**
 * Listens to the comments added to or removed from a sheet while an action runs and records each
 * as an undoable edit, posted to an edit support or handed to an edit listener.
 */
public final class CommentAddRemoveListener implements IAddRemoveListener {

    private final CVCommentMgr commentMgr;

    private final UndoableEditSupport support;

    private final UndoableEditListener listener;

    /**
     * Edits go through postEdit, so they join any group begun on the support.
     */
    public CommentAddRemoveListener(CVCommentMgr commentMgr, UndoableEditSupport support) {
        this.commentMgr = commentMgr;
        this.support = support;
        this.listener = null;
    }

    /**
     * Edits go straight to the listener, outside any edit support group.
     */
    public CommentAddRemoveListener(CVCommentMgr commentMgr, UndoableEditListener listener) {
        this.commentMgr = commentMgr;
        this.support = null;
        this.listener = listener;
    }

    public void objectAdded(Object object) {
        record(object, true);
    }

    public void objectRemoved(Object object) {
        record(object, false);
    }

    private void record(Object object, boolean added) {
        // Other added or removed objects make no edit.
        if (!(object instanceof CVComment)) {
            return;
        }
        CommentAddRemoveEdit edit = new CommentAddRemoveEdit(commentMgr, (CVComment) object, added);
        // Each constructor sets only one of support and listener; if the one given was null,
        // nothing is recorded. The event source is the comment manager.
        if (support != null) {
            support.postEdit(edit);
        } else if (listener != null) {
            listener.undoableEditHappened(new UndoableEditEvent(commentMgr, edit));
        }
    }
}
