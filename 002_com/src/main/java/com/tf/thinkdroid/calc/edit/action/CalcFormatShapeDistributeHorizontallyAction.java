/*
 * Spaces the selected shapes evenly across the horizontal span between the leftmost and rightmost
 * shape centres. The shapes are placed in a ShapeRange and sorted by centre x, in sheet
 * coordinates from the SheetViewGuide. The first and last shapes keep their places, and each shape
 * between them gets a centre one step further along. New positions are worked out in sheet pixels
 * and converted back to a row/column anchor. Only the column part of that anchor is applied, so
 * rows and row offsets stay untouched.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetViewGuide;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Rectangle;
import java.util.Comparator;

public final class CalcFormatShapeDistributeHorizontallyAction extends AbstractShapeAction {

    public CalcFormatShapeDistributeHorizontallyAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(36), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // sort the selected shapes by the 'x'
        IShapeList slist = calcActivity.getSelectedShapes();
        BookView bookView = calcActivity.getBookView();
        final SheetViewGuide sheetViewGuide = bookView.getSheetViewGuide();
        ShapeRange range = new ShapeRange(slist);
        // All later indexing uses range, so this sorted order decides which shapes are the fixed
        // ends.
        range.sort(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Rectangle bounds1 = sheetViewGuide.modelToSheet(
                        (CVShapeBounds)(((IShape) o1).getBounds()), false);
                Rectangle bounds2 = sheetViewGuide.modelToSheet(
                        (CVShapeBounds)(((IShape) o2).getBounds()), false);
                // Shapes are compared by centre rather than by left edge. For example, a shape at
                // x = 0 and 200 wide (centre 100) sorts after one at x = 50 and 20 wide (centre
                // 60).
                return (bounds1.x + bounds1.width / 2) - (bounds2.x + bounds2.width / 2);
            }
        });

        // calculate the step of the distribution
        Rectangle firstViewBounds = sheetViewGuide.modelToSheet(
                (CVShapeBounds)(range.get(0).getBounds()), false);
        int startCenterX = firstViewBounds.x + firstViewBounds.width / 2;
        Rectangle lastViewBounds = sheetViewGuide.modelToSheet(
                (CVShapeBounds)(range.get(range.size() - 1).getBounds()), false);
        int endCenterX = lastViewBounds.x + lastViewBounds.width / 2;
        // The span is divided by size - 1 gaps. For example, centres of 100 and 400 with four
        // shapes give a step of round(300 / 3) = 100, so the two inner shapes get centres 200 and
        // 300.
        int step = (int)Math.round((double)(endCenterX - startCenterX) / (range.size() - 1));

        // distribute horizontally
        int centerX = startCenterX + step;
        // The loop starts at 1 and stops before the last index, so both end shapes keep their
        // positions.
        for (int i = 1; i < range.size() - 1; i++) {
            // 1. modifying the view-coordinates
            IShape shape = range.get(i);
            CVShapeBounds modelBounds = (CVShapeBounds)shape.getBounds();
            Rectangle viewBounds = sheetViewGuide.modelToSheet(modelBounds, false);
            // Only x changes here; the width and y keep their sheet values.
            viewBounds.x = centerX - (viewBounds.width / 2);
            // The step is added after it is used, so the next inner shape is placed one step
            // further right.
            centerX += step;

            // 2. setting to the model-coordinates
            CVShapeBounds calcModel = sheetViewGuide.sheetToModel(viewBounds, false);
            // If the conversion gives no bounds, or bounds without a row/column anchor, the shape
            // is left where it was.
            if (calcModel != null) {
                CVRCBounds rcBounds = calcModel.getRcBounds();
                if (rcBounds != null) {
                    CVRCBounds modelRCBounds = modelBounds.getRcBounds();
                    // The new anchor takes rows and row offsets from the shape's current anchor
                    // and columns and column offsets from the converted one, so only the
                    // horizontal placement moves.
                    shape.setBounds(new CVShapeBounds(new CVRCBounds(
                            modelRCBounds.row1, modelRCBounds.rowOffset1, rcBounds.col1,
                            rcBounds.colOffset1, modelRCBounds.row2, modelRCBounds.rowOffset2,
                            rcBounds.col2, rcBounds.colOffset2)));
                }
            }
        }
    }
}
