package com.tf.write.model.undo.event;

import com.tf.write.model.Range;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;

/**
 * The document event fired when a change is undone or redone; it carries the event of the change
 * that is replayed.
 */
public class UndoRedoDocumentEvent implements DocumentEvent {

    /** The event of the replayed change. */
    public final DefaultDocumentEvent src;

    /** True for an undo, false for a redo. */
    public final boolean isUndo;

    public UndoRedoDocumentEvent(DefaultDocumentEvent src, boolean isUndo) {
        this.src = src;
        this.isUndo = isUndo;
    }

    /**
     * The range and the type come from the replayed change, so src must not be null.
     */
    public final Range getRange() {
        return src.getRange();
    }

    public final EventType getType() {
        return src.getType();
    }

    public final boolean isUndo() {
        return isUndo;
    }
}
