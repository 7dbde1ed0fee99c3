/*
 * Inserts a chart at the caret in edit mode. It finds the drawing container at the end of the last
 * selection range and builds origin-based bounds from the default size via Converter.convert(9,
 * value, 0). It then hands those bounds and the drawing undo manager to ChartActionManager.
 * Afterwards it inserts the container's newest shape, but only if that shape is a
 * CVHostControlShape.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.util.Converter;

public final class InsertChartShape extends AbstractInsertShape {
    
    /**
     * Public and not final, so other code can change the default chart size before doIt reads it.
     */
    public static int DEFAULT_WIDTH_EMU  = 5486400;
    public static int DEFAULT_HEIGHT_EMU = 3200400;
    
    public InsertChartShape(WriteEditorActivity activity, int iconResId) {
        super(activity, R.id.act_insert_chart);
    } // end ctor(WriteEditorActivity, int)
    
    protected void doIt(Extras extra) {
        
        WriteEditorActivity activity = getActivity();
        if ( !activity.isEditMode() ) {
            return;
        }

        AndroidDocument doc = activity.getDocument();
        Range activeRange = doc.getSelection().getLastRange();
        int caret = activeRange.getEndOffset();

        IDrawingContainer dc = DrawingUtilities.getDrawingContainer(
                doc.getStory(activeRange.getStory()).getLeafElement(caret));
        
        long desireWidth = DEFAULT_WIDTH_EMU;
        long desireHeight = DEFAULT_HEIGHT_EMU;
        
        RectangularBounds firstPageRect = new RectangularBounds();
        firstPageRect.setX(0);
        firstPageRect.setY(0);
        // The converted width and height are cut to int by the cast, not rounded.
        firstPageRect.setWidth(( int ) Converter.convert(9, desireWidth, 0));
        firstPageRect.setHeight(( int ) Converter.convert(9, desireHeight, 0));
        
        ChartActionManager.insertChartForWriteAndShow(activity, extra, dc,
                doc.getUndoManager().getDrawingUndoManager(), firstPageRect);
        
        // Takes the shape with the container's last shape id as the chart just added. If that is
        // null or another kind of shape, nothing is inserted.
        IShape shape = dc.findShape(dc.getLastShapeID());
        
        if ( shape instanceof CVHostControlShape ) {
            insertShape(shape);
        }
        
    } // end doIt(Extras)

} // end class InsertChartShape
