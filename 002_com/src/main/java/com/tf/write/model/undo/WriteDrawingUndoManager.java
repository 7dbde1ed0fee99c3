/*
 * Acts as the drawing undo manager for a write document. It reports drawing container 0 as the
 * active one, builds shape-list and chart edits for callers, and overrides both postEdit forms so
 * that no edit is posted. canUndo and canRedo scan their own edit vector from indexOfNextAdd
 * rather than the inherited state. Chart edits need saveUndoData before the change and
 * saveRedoData after it, because undo and redo replay those snapshots.
 */
package com.tf.write.model.undo;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.write.model.Document;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

public class WriteDrawingUndoManager
    extends DrawingUndoManager {

	protected Document doc;
	/**
	 * Edits scanned by canUndo and canRedo: positions below indexOfNextAdd are candidates for
	 * undo, and positions at or above it are candidates for redo.
	 */
	private Vector<UndoableEdit> drawingUndoableEditV = new Vector<UndoableEdit>();
	private int indexOfNextAdd = 0;

	public WriteDrawingUndoManager(Document doc) {
		this.doc = doc;
	}

    @Override
    public IDrawingContainer getActiveContainerDocument() {

        return doc.getDrawingGroupContainer().getDrawingContainer(0);
    }

    /**
     * Resets the nesting level without posting any edit.
     */
    @Override
    public final void postEdit() {
    	
        if(level != 0) {
            javax.swing.undo.CompoundEdit util = (this.compoundEdit);
        }
        // The nesting level is cleared whatever its value, and no compound edit is handed onward.
        level = 0;
    }

    /**
     * Does nothing; edits are not posted by this manager.
     */
    @Override
    public final void postEdit(UndoableEdit e) {
    }

    

    @Override
    protected final UndoableEdit createShapeListEdit(ShapeListChangeEvent e) {
    	return new WriteShapeListEdit(e);
    }

    public final WriteChartUndoableEdit createChartUndoableEdit(ChartDoc chartDoc, ASheet srcRows){
    	return new WriteChartUndoableEdit(chartDoc,srcRows);
    }
    
    public final void clearDrawingUndoableEditV(){
    	drawingUndoableEditV.clear();
    }
    
    /**
     * javax.swing.undo.UndoableEdit.canUndo()
     */
    public final synchronized boolean canUndo() {
		UndoableEdit edit = null;
		// Walks back from indexOfNextAdd to the nearest significant edit, resetting edit to null
		// after each insignificant one, so a run of only insignificant edits gives false; with
		// edits [S, i, i] and index 3 it stops at S.
		int i = indexOfNextAdd;
		while (i > 0) {
			edit = drawingUndoableEditV.elementAt(--i);
			if (edit.isSignificant()) {
				break;
			}
			edit = null;
		}
		return edit != null && edit.canUndo();
	}

    /**
     * javax.swing.undo.UndoableEdit.canRedo()
     */
    public final synchronized boolean canRedo() {
		int count = drawingUndoableEditV.size();
		int i = indexOfNextAdd;
		UndoableEdit edit = null;
		while (i < count) {
			edit = drawingUndoableEditV.elementAt(i++);
			if (edit.isSignificant()) {
				break;
			}
			edit = null;
		}
		// When no significant edit lies ahead, a trailing insignificant edit still counts if
		// indexOfNextAdd is below the size; with edits [S, i] and index 1, the scan ends with null
		// and then falls back to i.
		if (edit == null) {
			if (!drawingUndoableEditV.isEmpty()
					&& drawingUndoableEditV.lastElement() != null
					&& !drawingUndoableEditV.lastElement()
							.isSignificant()
					&& indexOfNextAdd < drawingUndoableEditV.size()) {
				edit = drawingUndoableEditV.lastElement();
			}
		}
		return edit != null && edit.canRedo();
	}

    /**
     * Reverses one shape-list change described by the event, with the event type choosing the
     * operation. AbstractUndoableEdit's checks run first, so redo only follows an undo, and that
     * undo is where current is set for types 0 and 2.
     */
    protected class WriteShapeListEdit
    	extends AbstractUndoableEdit {
    	
    	private ShapeListChangeEvent e;
    	private IShape current;

        public WriteShapeListEdit(ShapeListChangeEvent e) {

    		this.e = e;
    	}

        public final void undo() {
    		super.undo();
    		switch(e.getType()) {
    			// Type 0: undo removes the event's old shape and keeps it in current, so redo can
    			// add it back at the event index.
    			case 0:
    				IShapeList sl = e.getShapeList();
    				current = e.getOldShape();
    				sl.remove(current);
    				break;

    			// Type 1: undo inserts the old shape at the index, and redo removes whatever sits
    			// at that index.
    			case 1:
    				e.getShapeList().add(e.getIndex(), e.getOldShape());
    				break;
    				
    			// Type 2: undo remembers the shape now at the index before putting the old one
    			// back, and redo sets the remembered shape again.
    			case 2:
    				sl = e.getShapeList();
    				current = sl.get(e.getIndex());
    				sl.set(e.getIndex(), e.getOldShape());
    				break;
    		}
    	}

        public final void redo() {
    		super.redo();
			switch(e.getType()) {
				case 0:
    				e.getShapeList().add(e.getIndex(), current);
					break;
				case 1:
    				e.getShapeList().remove(e.getIndex());
					break;
				case 2:
    				e.getShapeList().set(e.getIndex(), current);
					break;
			}
    	}
    }
    
    /**
     * Keeps before and after copies of a chart and, when a sheet is given, of its rows, and swaps
     * them in on undo and redo.
     */
    public class WriteChartUndoableEdit extends AbstractUndoableEdit {
    	
    	private ChartDoc srcChartDoc;
    	private ChartDoc preChartDoc;
    	private ChartDoc postChartDoc;
    	private ASheet sheet;
    	private RowBlockContainer preRows;
    	private RowBlockContainer postRows;
    	/**
    	 * Starting at MAX and MIN means a sheet with no rows leaves first above last, so the
    	 * saved-span restore loops run zero times.
    	 */
    	private int preFirst = Integer.MAX_VALUE;
    	private int preLast = Integer.MIN_VALUE;
    	private int postFirst = Integer.MAX_VALUE;
    	private int postLast = Integer.MIN_VALUE;
    	
    	public WriteChartUndoableEdit(ChartDoc srcChartDoc, ASheet sheet){
    		this.srcChartDoc = srcChartDoc;
    		this.sheet = sheet;
    	}
    	
    	/**
    	 * Must run before the change, because undo reads preChartDoc and preRows, which are set
    	 * only here. Each row is cloned as stored, and rows 3, 7 and 5 leave preFirst 3 and
    	 * preLast 7.
    	 */
    	public final void saveUndoData(){
    		preChartDoc = (ChartDoc)srcChartDoc.clone();
    		if(sheet!=null){
    			preRows = new RowBlockContainer();
    			preFirst = Integer.MAX_VALUE;
    			preLast = Integer.MIN_VALUE;
    			RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector();
    			while(rowSelector.hasNext()){
    				int row = rowSelector.getRow();
    				preFirst = Math.min(preFirst, row);
    				preLast = Math.max(preLast, row);
    				preRows.set(row, (ARow) rowSelector.next().clone());
    			}
    		}
    	}
    	
    	/**
    	 * Same capture as saveUndoData, taken after the change for redo to replay.
    	 */
    	public final void saveRedoData(){
    		postChartDoc = (ChartDoc)srcChartDoc.clone();
    		if(sheet!=null){
    			postRows = new RowBlockContainer();
    			postFirst = Integer.MAX_VALUE;
    			postLast = Integer.MIN_VALUE;
    			RowBlockContainer.RowSelector rowSelector = sheet.getRowSelector();
    			while(rowSelector.hasNext()){
    				int row = rowSelector.getRow();
    				postFirst = Math.min(postFirst, row);
    				postLast = Math.max(postLast, row);
    				postRows.set(row, (ARow) rowSelector.next().clone());
    			}
    		}
    	}
    	
    	public final void undo() throws CannotUndoException {
			super.undo();
			// Chart state is applied through preChartDoc.copy(srcChartDoc) before the rows are
			// restored.
			preChartDoc.copy(srcChartDoc);
			if(sheet!=null){
				int first = sheet.getFirstRow();
				int last = sheet.getLastRow();
				// Rows between the sheet's current first and last row and rows in the saved span
				// are restored. A row
				// with no snapshot is set to null. Each restore clones again, so repeated undo and
				// redo start from the same saved rows.
				for(int rowIndex = first; rowIndex <= last; rowIndex++){
					sheet.set(rowIndex, (ARow)(preRows.get(rowIndex)!=null?preRows.get(rowIndex).clone() : null));
				}
				for(int rowIndex = preFirst; rowIndex <= preLast; rowIndex++){
					sheet.set(rowIndex, (ARow)(preRows.get(rowIndex)!=null?preRows.get(rowIndex).clone() : null));
				}
			}
		}
		
		public final void redo() throws CannotRedoException {
			super.redo();
			// Mirrors undo using the after snapshot: rows in the sheet's current span, then rows
			// in the saved post span, are set from fresh postRows clones.
			postChartDoc.copy(srcChartDoc);
			if(sheet!=null){
				int first = sheet.getFirstRow();
				int last = sheet.getLastRow();
				for(int rowIndex = first; rowIndex <= last; rowIndex++){
					sheet.set(rowIndex, (ARow)(postRows.get(rowIndex)!=null?postRows.get(rowIndex).clone() : null));
				}
				for(int rowIndex = postFirst; rowIndex <= postLast; rowIndex++){
					sheet.set(rowIndex, (ARow)(postRows.get(rowIndex)!=null?postRows.get(rowIndex).clone() : null));
				}
			}
		}
    }
}
