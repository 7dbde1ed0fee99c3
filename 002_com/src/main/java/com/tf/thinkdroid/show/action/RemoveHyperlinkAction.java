/*
 * Removes a hyperlink from either the selected text or the first active shape, records an undo
 * edit, then reports the active slide as changed. doIt picks the mode: with a selection in the
 * editor root view, removeHyperlink(0) clears the hyperlink index on the selected characters;
 * otherwise removeHyperlink(1) works on the first active shape. For a placeholder shape with a
 * ShowClientTextbox, the hyperlink index is cleared on all of its text. For any other shape, the
 * hyperlink click ID is set to -1.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.ShowEditTextAction;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.HyperlinkUndoableEdit;

import java.util.ArrayList;

public final class RemoveHyperlinkAction extends ShowEditTextAction {
	
    public RemoveHyperlinkAction(ShowEditorActivity activity, int flags) {
        super(activity, R.id.show_action_edit_text_delete_hyperlink);
    }
    
    // type 0: the selected text, otherwise: the first active shape
    private void removeHyperlink(int type){
    	
    	HyperlinkUndoableEdit linkEdit = null;
    	SimpleAttributeSet attrs = new SimpleAttributeSet();

    	if(type == 0){
			DefaultStyledDocument doc = getRootView().getDocument();
	    	Range begin = getRootView().getSelection().current();
	    	
	    	// initRange collapses the selection to its start offset, so st is where the selection
	    	// begins.
	    	Range initRange = new Range(begin.getStartOffset(), begin.mMarkBias, begin.getStartOffset(), begin.mDotBias);
	    	int st = initRange.getStartOffset();
	    	// end is the selection's end offset, so the change covers [st, end); for example, a
	    	// selection from 3 to 8 changes 5 characters.
	    	int end = new Range(begin.getEndOffset(), begin.mMarkBias, begin.getEndOffset(), begin.mDotBias).getEndOffset();

	    	ShowUndoSupport undoSupport = getActivity().getUndoSupport();
	        // beginUpdate and endUpdate bracket the compound edit and the attribute change, so
	        // they are grouped as one update.
	        undoSupport.beginUpdate();
	    	// add compound edit
	        ArrayList<IShape> shapes = new ArrayList<IShape>();
	        shapes.add(getRootView().getDocument().getShapeObject());
	        // The compound edit for the document's shape is ended and posted before the attributes
	        // change.
	        ShowTextCompoundEdit compoundEdit = new ShowTextCompoundEdit(getActivity().getCore(), shapes);
	        compoundEdit.end();
	        undoSupport.postEdit(compoundEdit);
	    	
	        // set hyperlink index
	    	ShowStyleConstants.setHyperlinkIndex(attrs, -1);
	    	// With replace set to false, the attributes are merged, so only the hyperlink index is
	    	// overwritten, with -1.
	    	doc.setCharacterAttributes(st, end - st, attrs, false);
    	    	
		    undoSupport.endUpdate();	    	
	    	
    	} else {
    		IShapeList activeShapes = getActivity().getActiveShapes();
    		IShape shape = null;
    		if (activeShapes.size() > 0) {
    			shape = activeShapes.get(0);
    		} 
    		ShowClientData clientData = (ShowClientData) shape.getClientData();
    		
    	    ShowUndoSupport undoSupport = getActivity().getUndoSupport();
    	    undoSupport.beginUpdate();

    	    if(clientData == null) {
    			clientData = new ShowClientData();
    			shape.setClientData(clientData);
    		}
    		if(clientData != null) {
    			if(clientData.getPlaceholderProperty() != null && shape.getClientTextbox() instanceof ShowClientTextbox){
    				
    				ShowClientTextbox clientTextbox = (ShowClientTextbox)shape.getClientTextbox();
    				DefaultStyledDocument doc = clientTextbox.getDoc();
    				
    				// The clone is taken before the change, so newDoc holds the old text and doc
    				// holds the changed text for HyperlinkUndoableEdit.
    				DefaultStyledDocument newDoc = doc.cloneDocument();
    				
    				ShowStyleConstants.setHyperlinkIndex(attrs, -1);
    		    	// The range starts at 0 and runs for the document's full length, so every
    		    	// character in the textbox loses its link.
    		    	doc.setCharacterAttributes(0, doc.getLength(), attrs, false);
    				
    				linkEdit = new HyperlinkUndoableEdit(getActivity(), shape, newDoc, doc);
    				
    			} else {
    				// The old click ID is passed to the undo edit before the ID is reset to -1.
    				linkEdit = new HyperlinkUndoableEdit(getActivity(), shape, clientData.getHyperlinkClickID(), -1);
    				clientData.setHyperlinkClickID(-1);
    			}
    		}
    		
    	    undoSupport.postEdit(linkEdit);
   	        undoSupport.endUpdate();
    	}
	}

    @Override
    protected final void doIt(TFAction.Extras extras) {
        EditorRootView root = getRootView();
        // A missing root view or an empty selection falls through to the shape-level removal.
        if (root != null && root.getSelection().hasSelection()) {
        	removeHyperlink(0);

        } else {
        	removeHyperlink(1);
        }
        markModified();
    }
    
    @Override
    protected final void markModified() {
    	ShowActivity activity = getActivity();
        Slide activeSlide = activity.getActiveSlide();
        Show core = activity.getCore();

        // The document controller is told that shapes changed on the active slide, which is the
        // slide being edited.
        core.getDocumentController().shapeChanged(activeSlide);
    }
    
}
