/*
 * Spaces the selected shapes evenly across the vertical span between the topmost and bottommost
 * shape centres. The selection is placed in a ShapeRange and sorted by centre y, in sheet
 * coordinates from the SheetViewGuide. The first and last shapes stay put, and each inner shape
 * gets a centre one step lower than the one before. Each new rectangle is converted back to a
 * row/column anchor. Only the row part of that anchor is used, so columns and column offsets keep
 * their values.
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

public final class CalcFormatShapeDistributeVerticallyAction extends AbstractShapeAction {

    public CalcFormatShapeDistributeVerticallyAction(TFActivity app, int id,
            CVUIStateManager uiStateManager) {
        super(app, id, new CVCheckableState[] { uiStateManager
                .getCheckable(36), });
    }

    @Override
    protected final void doShapeAction(TFAction.Extras extras) {
        CalcEditorActivity calcActivity = getActivity();

        // sort the selected shapes by the 'y'
        IShapeList slist = calcActivity.getSelectedShapes();
        BookView bookView = calcActivity.getBookView();
        final SheetViewGuide sheetViewGuide = bookView.getSheetViewGuide();
        ShapeRange range = new ShapeRange(slist);
        // Later indexing reads range, so this sorted order decides which shapes are the fixed top
        // and bottom ends.
        range.sort(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Rectangle bounds1 = sheetViewGuide.modelToSheet((CVShapeBounds)((IShape) o1).getBounds(), false);
                Rectangle bounds2 = sheetViewGuide.modelToSheet((CVShapeBounds)((IShape) o2).getBounds(), false);
                // Shapes are compared by vertical centre; for example, y = 0 with height 100
                // (centre 50) sorts after y = 30 with height 10 (centre 35).
                return (bounds1.y + bounds1.height / 2) - (bounds2.y + bounds2.height / 2);
            }
        });

        // calculate the step of the distribution
        Rectangle firstViewBounds = sheetViewGuide.modelToSheet(
                (CVShapeBounds)(range.get(0).getBounds()), false);
        int startCenterY = firstViewBounds.y + firstViewBounds.height / 2;
        Rectangle lastViewBounds = sheetViewGuide.modelToSheet(
                (CVShapeBounds)range.get(range.size() - 1).getBounds(), false);
        int endCenterY = lastViewBounds.y + lastViewBounds.height / 2;
        // There are size - 1 gaps. For example, centres of 50 and 250 with five shapes give a step
        // of round(200 / 4) = 50, so the inner centres become 100, 150 and 200.
        int step = (int)Math.round((double)(endCenterY - startCenterY) / (range.size() - 1));

        // distribute vertically
        int centerY = startCenterY + step;
        // Index 0 and the last index are skipped, so the two end shapes do not move.
        for (int i = 1; i < range.size() - 1; i++) {
            // 1. modifying the view-coordinates
            IShape shape = range.get(i);
            CVShapeBounds modelBounds = (CVShapeBounds)(shape.getBounds());
            Rectangle viewBounds = sheetViewGuide.modelToSheet(modelBounds, false);
            // Only y is rewritten; the height and x keep their sheet values.
            viewBounds.y = centerY - (viewBounds.height / 2);
            // The step is advanced after it is used, so each following inner shape sits one step
            // lower.
            centerY += step;

            // 2. setting to the model-coordinates
            CVShapeBounds calcModel = sheetViewGuide.sheetToModel(viewBounds, false);
            // A null conversion, or a result without a row/column anchor, leaves the shape
            // unchanged.
            if (calcModel != null) {
                CVRCBounds rcBounds = calcModel.getRcBounds();
                if (rcBounds != null) {
                    CVRCBounds modelRCBounds = modelBounds.getRcBounds();
                    // The new anchor takes rows and row offsets from the converted anchor and
                    // columns and column offsets from the shape's current one, so only the
                    // vertical placement changes.
                    shape.setBounds(new CVShapeBounds(new CVRCBounds(
                            rcBounds.row1, rcBounds.rowOffset1, modelRCBounds.col1,
                            modelRCBounds.colOffset1, rcBounds.row2, rcBounds.rowOffset2,
                            modelRCBounds.col2, modelRCBounds.colOffset2)));
                }
            }
        }
    }
}
