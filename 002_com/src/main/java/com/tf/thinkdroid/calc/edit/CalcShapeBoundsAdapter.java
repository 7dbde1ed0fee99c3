/*
 * Connects spreadsheet drawing shapes to the selection and resize tracker. Hit tests and bounds
 * queries go to the sheet view and its SheetViewGuide. Move, resize and rotate callbacks from the
 * tracker are written back to the shape model. For a bounds change, the tracker's view-space
 * deltas are added to the shape's current view rectangle from BookView.modelToView, and the result
 * is converted back with viewToModel. Each callback runs its model change between the drawing undo
 * helper's beginEdit and endEdit(false), then calls postEdit and refreshes the undo/redo UI state.
 */
package com.tf.thinkdroid.calc.edit;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.undo.DrawingUndoHelper;
import com.tf.thinkdroid.calc.edit.util.CalcEditorUtils;
import com.tf.thinkdroid.calc.edit.view.EditorSheetView;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.drawing.edit.ShapeBoundsAdapter;

import java.awt.Rectangle;
import java.util.ArrayList;

public final class CalcShapeBoundsAdapter extends ShapeBoundsAdapter
        implements MultiShapeBoundsTracker.MultiShapeBoundsAdapter {
    /**
     * Supplies hit testing, the position passed to the view guide, the activity context and the
     * BookView.
     */
    private EditorSheetView sheetView;
    /**
     * Must be assigned before getShapeBounds is called, because that method dereferences it
     * without a null check.
     */
    public SheetViewGuide viewGuide;
    /**
     * Scratch rectangle reused by every getShapeBounds call; callers receive a new RectF built
     * from it.
     */
    private Rect tempRect = new Rect();

    public CalcShapeBoundsAdapter(EditorSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public final Object findShapeAt(float x, float y) {
        // The int casts truncate the touch point, so 10.9 and 10.0 hit test the same pixel.
        return sheetView.findShapeAt((int) x, (int) y);
    }

    @Override
    public final RectF getShapeBounds(Object target) {
        IShape shape = (IShape) target;
        Rect r = tempRect;
        CVRCBounds rcbounds =
                ((CVShapeBounds) shape.getBounds()).getRcBounds();
        // Passed to every getXOnView/getYOnView call, so both corners are located with the same
        // position.
        int frozenPositin = sheetView.getPosition();

        int row1 = rcbounds.row1;
        int col1 = rcbounds.col1;
        int row2 = rcbounds.row2;
        int col2 = rcbounds.col2;

        int bx1 = viewGuide.getXOnView(frozenPositin, col1);
        int by1 = viewGuide.getYOnView(frozenPositin, row1);

        int width = viewGuide.getColWidth(col1, false);
        int height = viewGuide.getRowHeight(row1, false);

        // Column offsets are in 1024ths of the column width: a 100-pixel column with colOffset1
        // 512 adds (100*512)>>10 = 50 pixels.
        r.left = bx1 + ((width * rcbounds.colOffset1) >> 10);
        // Row offsets are in 256ths of the row height: a 20-pixel row with rowOffset1 128 adds
        // (20*128)>>8 = 10 pixels.
        r.top = by1 + ((height * rcbounds.rowOffset1) >> 8);

        int bx2 = viewGuide.getXOnView(frozenPositin, col2);
        int by2 = viewGuide.getYOnView(frozenPositin, row2);

        // The bottom-right corner is scaled by the size of its own cell (col2/row2), not by the
        // size of the first anchor cell.
        width = viewGuide.getColWidth(col2, false);
        height = viewGuide.getRowHeight(row2, false);

        r.right = bx2 + ((width * rcbounds.colOffset2) >> 10);
        r.bottom = by2 + ((height * rcbounds.rowOffset2) >> 8);

        return new RectF(r);
    }
    
    @Override
    public final void onBoundsChanged(IShapeList shapes, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> resizeInfos, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> resizeInfos2) {

        CalcEditorActivity activity = (CalcEditorActivity) sheetView.getContext();
        BookView bookView = sheetView.getBookView();
        int numShapes = shapes.size();
        DrawingUndoHelper undoManager = (DrawingUndoHelper) activity.getDrawingUndoManager();
        undoManager.beginEdit();
        for (int x = 0; x < numShapes; x++) {
            IShape shape = shapes.get(x);
            MultiShapeBoundsTracker.TrackerBoundsData newBounds = resizeInfos2.get(x);
            MultiShapeBoundsTracker.TrackerBoundsData oldBounds = resizeInfos.get(x);

            // Only differences between the tracker rectangles are used. Example: old tracker
            // left/right 10/60, new 15/75 gives deltaX 5 and deltaWidth 15, applied to the shape's
            // own view rectangle.
            float deltaX = newBounds.bounds.left - oldBounds.bounds.left;
            float deltaY = newBounds.bounds.top - oldBounds.bounds.top;
            float deltaWidth = (newBounds.bounds.right - newBounds.bounds.left)
                    - (oldBounds.bounds.right - oldBounds.bounds.left);
            float deltaHeight = (newBounds.bounds.bottom - newBounds.bounds.top)
                    - (oldBounds.bounds.bottom - oldBounds.bounds.top);

            Rectangle currentBounds = bookView.modelToView((CVShapeBounds) shape.getBounds());
            // Compound assignment casts each float sum back to int, dropping any fractional part
            // of the delta.
            currentBounds.x += deltaX;
            currentBounds.y += deltaY;
            currentBounds.width += deltaWidth;
            currentBounds.height += deltaHeight;

            // currentBounds is now the bounds on the view.
            // it needs to be changed to bounds on the model...
            CVShapeBounds shapeBounds = bookView.viewToModel(currentBounds);
            shape.setBounds(shapeBounds);

        }
        undoManager.endEdit(false);
        undoManager.postEdit();
        CalcEditorUtils.checkUnDoReDoUIState((CalcEditorActivity) sheetView.getContext());
    }

    @Override
    public final void onBoundsChanged(Object target, RectF resizeInfo1,
            RectF resizeInfo2) {
        IShape shape = (IShape)target;
        CalcEditorActivity activity = (CalcEditorActivity) sheetView.getContext();
        BookView bookView = sheetView.getBookView();

        float deltaX = resizeInfo2.left - resizeInfo1.left;
        float deltaY = resizeInfo2.top - resizeInfo1.top;
        float deltaWidth = (resizeInfo2.right - resizeInfo2.left)
                - (resizeInfo1.right - resizeInfo1.left);
        float deltaHeight = (resizeInfo2.bottom - resizeInfo2.top)
                - (resizeInfo1.bottom - resizeInfo1.top);

        Rectangle currentBounds = bookView.modelToView((CVShapeBounds) shape.getBounds());
        currentBounds.x += deltaX;
        currentBounds.y += deltaY;
        currentBounds.width += deltaWidth;
        currentBounds.height += deltaHeight;

        // currentBounds is now the bounds on the view.
        // it needs to be changed to bounds on the model...
        CVShapeBounds shapeBounds = bookView.viewToModel(currentBounds);
        
        DrawingUndoHelper undoManager = (DrawingUndoHelper) activity.getDrawingUndoManager();
        undoManager.beginEdit();
        shape.setBounds(shapeBounds);
        undoManager.endEdit(false);
        undoManager.postEdit();
        CalcEditorUtils.checkUnDoReDoUIState((CalcEditorActivity) sheetView.getContext());
    }
    
    @Override
    public final void onRotationChanged(IShape shape, float oldDegree, float newDegree) {
    	CalcEditorActivity activity = (CalcEditorActivity) sheetView.getContext();
    	DrawingUndoHelper undoManager = (DrawingUndoHelper) activity.getDrawingUndoManager();
    	undoManager.beginEdit();
    	// The base adapter applies the rotation; calling it here puts that change inside this edit
    	// bracket.
    	super.onRotationChanged(shape, oldDegree, newDegree);
    	undoManager.endEdit(false);
        undoManager.postEdit();
        CalcEditorUtils.checkUnDoReDoUIState(activity);
    }
    
    @Override
    public final void onRotationChanged(IShapeList shapes, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> oldInfos, ArrayList<MultiShapeBoundsTracker.TrackerBoundsData> newInfos) {
    	CalcEditorActivity activity = (CalcEditorActivity) sheetView.getContext();
    	DrawingUndoHelper undoManager = (DrawingUndoHelper) activity.getDrawingUndoManager();
    	undoManager.beginEdit();
    	int numShapes = shapes.size();
    	for (int i = 0; i < numShapes; i++) {
    		IShape shape = shapes.get(i);
    		float newDegree = newInfos.get(i).rotation;
    		float oldDegree = oldInfos.get(i).rotation;
    		super.onRotationChanged(shape, oldDegree, newDegree);
    	}
    	undoManager.endEdit(false);
        undoManager.postEdit();
        CalcEditorUtils.checkUnDoReDoUIState(activity);
    }
}
