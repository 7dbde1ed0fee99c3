/*
 * Draws table cells in the editor but suppresses the text of one cell: the start cell of the
 * current selection in TableCellTracker, and only while text edit mode is on and the shape being
 * edited is this table. Every other cell, or that same cell when any of these conditions fails, is
 * drawn by ShowTableRenderer.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;

import com.tf.drawing.IShape;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.table.TableCellTracker;

import java.awt.geom.Rectangle2D;

/**
 * EditableShowTableRenderer is used in editable table. It is used for drawing unfocused cells in editable table.
 * 
 */
public final class EditableShowTableRenderer extends ShowTableRenderer {

	public EditableShowTableRenderer(Context context, ShowTableShape model) {
		super(context, model);
	}
	
	@Override
    protected final void drawNonSelectedCellText(Canvas canvas, 
    		TableCell cell, Rectangle2D cellRect, float tableZoom, int rowIndex, int colIndex) {
    	
		// The cell being edited draws no text here
		CellInfo cellInfo = TableCellTracker.tracker.getStartCellOfSelection();
    	if (cellInfo != null) {
    		
    		int selectedRowIndex = cellInfo.getRowIndex();
    		int selectedColIndex = cellInfo.getColIndex();
    		
    		// Example: a selection starting at row 2, column 1 suppresses only that cell; cell 2,0
    		// still draws its text.
    		if (rowIndex == selectedRowIndex && colIndex == selectedColIndex) {
    			
    			// The context must be a ShowEditorActivity for this cast.
    			ShowModeHandler modeHandler = ((ShowEditorActivity)context).getModeHandler();
    			
    			boolean isTextEditMode = modeHandler.isTextEditMode();
    			if (isTextEditMode) {
    				
    				IShape s = modeHandler.getEditingShape();
    				if (s != null && s.equals(model) == true) {
    					return;
    				}
    			}
    		}
    	}
		super.drawNonSelectedCellText(canvas, cell, cellRect, tableZoom, rowIndex, colIndex);
    }
}
