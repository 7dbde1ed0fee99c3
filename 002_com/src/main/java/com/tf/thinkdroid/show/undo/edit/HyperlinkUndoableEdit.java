package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undoable edit for apply the hyperlink
 * 
 */
public class HyperlinkUndoableEdit extends SUndoableEdit {
    private IShape selectedShape;
    /**
     * Set to null by the document constructor; undo and redo use the IDs only when both are
     * non-null.
     */
    private Integer oldHyperlinkID = -1;
    private Integer newHyperlinkID = -1;
    private DefaultStyledDocument oldDoc;
    private DefaultStyledDocument newDoc;
    
    /**
     * constructs the edit for apply hyperlink
     * 
     * @param activity activity
     * @param selectedShape shape to change
     * @param oldHyperlinkID old hyperlink ID
     * @param newHyperlinkID new hyperlink ID
     */
    public HyperlinkUndoableEdit(ShowEditorActivity activity, IShape selectedShape, Integer oldHyperlinkID,
            Integer newHyperlinkID) {
        super(activity);
        
        this.selectedShape = selectedShape;
        this.oldHyperlinkID = oldHyperlinkID;
        this.newHyperlinkID = newHyperlinkID;
    }
    
    /**
     * constructs the edit for apply hyperlink
     * 
     * @param activity activity
     * @param selectedShape shape to change
     * @param oldDoc old text
     * @param newDoc new text
     */
    public HyperlinkUndoableEdit(ShowEditorActivity activity, IShape selectedShape, DefaultStyledDocument oldDoc, DefaultStyledDocument newDoc) {
        super(activity);
        
        this.selectedShape = selectedShape;
        this.oldDoc = oldDoc;
        this.newDoc = newDoc;
        // no hyperlink IDs, so undo and redo restore the documents
        this.oldHyperlinkID = null;
        this.newHyperlinkID = null;
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void die() {
        super.die();
        
        this.selectedShape = null;
        this.oldHyperlinkID = null;
        this.newHyperlinkID = null;
        this.oldDoc = null;
        this.newDoc = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        //run the redo
        if (oldHyperlinkID != null && newHyperlinkID != null) {
            ShowClientData csd = (ShowClientData) selectedShape.getClientData();
            csd.setHyperlinkClickID(newHyperlinkID);
        } else {
            ShowClientTextbox sct = (ShowClientTextbox) selectedShape.getClientTextbox();
            sct.setDefaultStyledDocument(newDoc);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        //run the undo
        if (oldHyperlinkID != null && newHyperlinkID != null) {
            ShowClientData csd = (ShowClientData) selectedShape.getClientData();
            csd.setHyperlinkClickID(oldHyperlinkID);
        } else {
            ShowClientTextbox sct = (ShowClientTextbox) selectedShape.getClientTextbox();
            sct.setDefaultStyledDocument(oldDoc);
        }
    }
}
