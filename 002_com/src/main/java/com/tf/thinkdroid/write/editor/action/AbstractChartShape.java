/*
 * Base for Write-editor actions that change a chart and must record the change for undo.
 * beforeChartAction opens a drawing edit and saves the chart's undo state, and afterChartAction
 * saves the redo state, then closes and posts that edit. The static helper abstractChartShapeDoIt
 * then moves the drawing manager's pending compound edit into a document group event, so one
 * document undo step reverts the chart change. The two callbacks must run as a pair, before then
 * after, because the edit object lives in a field between them.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calcchart.UndoableChartAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.WriteDrawingUndoManager;
import com.tf.write.model.undo.event.UndoableEditEvent;

import javax.swing.undo.CompoundEdit;

public abstract class AbstractChartShape extends WriteEditModeAction implements UndoableChartAction {

	/**
	 * Opens a group event on the current range and re-applies the run properties already at the
	 * selection offset, so the group records an edit but the text looks the same. If the drawing
	 * manager holds a compound edit, it is posted to the document's undo manager inside that
	 * group. The drawing manager's edit vector is then cleared so the same edit is not kept in two
	 * places. The document manager then owns the chart edit.
	 */
	protected static void abstractChartShapeDoIt(DrawingUndoManager drawingUndoManager, AndroidDocument doc, int selection) {
		CompoundEdit currentCompoundEdit = drawingUndoManager.getCurrentCompoundEdit();

		// add dummy compound event
		Range range = doc.getSelection().current();
		doc.startGroupEvent(range);
		RunProperties rp = doc.getPropertiesPool().getRunProperties(
				doc.getStory(range.getStory()).getLeafElement(selection).getAttributes());
		doc.setCharacterAttributes(range, rp, true);
		// merge chart undoable edit into compound event.
		if (null != currentCompoundEdit) {
			doc.getUndoManager().undoableEditHappened(new UndoableEditEvent(doc, currentCompoundEdit));
			((WriteDrawingUndoManager)drawingUndoManager).clearDrawingUndoableEditV();
		}
		doc.endGroupEvent();
	}
	
	/**
	 * Set in beforeChartAction and reset to null in afterChartAction, so it is non-null only while
	 * a chart action is running.
	 */
	private WriteDrawingUndoManager.WriteChartUndoableEdit chartUndoableEdit;

	public AbstractChartShape(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}

	@Override
	public final void afterChartAction(ChartDoc chartDoc) {
		// Needs beforeChartAction to have run first, because that is where this field is set.
		chartUndoableEdit.saveRedoData();
		
		DrawingUndoManager drawingUndoManager = getActivity().getDocument().getUndoManager().getDrawingUndoManager();
		if(null != drawingUndoManager){ 
			drawingUndoManager.endEdit();
			drawingUndoManager.postEdit();
		}
		// Dropping the reference here lets the next beforeChartAction start a fresh edit.
		chartUndoableEdit = null;
	}

	@Override
	public final  void beforeChartAction(ChartDoc chartDoc, ASheet cellSheet) {
		WriteDrawingUndoManager drawingUndoManager = getActivity().getDocument().getUndoManager().getDrawingUndoManager();
		
		if (null != drawingUndoManager) {
			drawingUndoManager.beginEdit();
		}
						
		// The undo snapshot is taken before the chart changes, and the redo snapshot in
		// afterChartAction is taken after it, so the one edit object holds both states.
		chartUndoableEdit = drawingUndoManager.createChartUndoableEdit(chartDoc, cellSheet);
		chartUndoableEdit.saveUndoData();
		
		// The chart edit is added only while a compound edit is open, which beginEdit above is
		// expected to provide.
		if(null != drawingUndoManager.getCurrentCompoundEdit()){
			drawingUndoManager.addEdit(chartUndoableEdit);
		}
	}
	
}
