package com.tf.write.model.undo;

import com.tf.write.model.Document;

/**
 * The undo manager of a write document: the text undo buffer of {@link UndoManager} together with
 * the undo manager of the drawings of the document, made on first use.
 */
public class WriteUndoManager extends UndoManager {

    private static final long serialVersionUID = 1L;

    private WriteDrawingUndoManager drawingUndoManager;

    public WriteUndoManager(Document doc) {
        super(doc);
    }

    public WriteUndoManager(Document doc, int limit) {
        super(doc, limit);
    }

    /** Makes the undo manager of the drawings; subclasses give the one of their platform. */
    protected WriteDrawingUndoManager createDrawingUndoManager() {
        return new WriteDrawingUndoManager(doc);
    }

    /**
     * Synchronized so that concurrent first calls make only one drawing undo manager; later calls
     * return that same one.
     */
    public final synchronized WriteDrawingUndoManager getDrawingUndoManager() {
        if (drawingUndoManager == null) {
            // The manager is made on first use through the overridable factory method, so
            // subclasses can supply their own.
            drawingUndoManager = createDrawingUndoManager();
        }
        return drawingUndoManager;
    }
}
