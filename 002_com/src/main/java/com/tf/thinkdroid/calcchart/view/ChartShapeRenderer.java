/*
 * Draws a chart document as a drawing shape onto an Android canvas. The constructor picks the
 * sheet: the top-level shape's container when that is a sheet, otherwise the sheet of a calc chart
 * document. Each draw moves the canvas origin to the selection's corner. When the shape is not
 * placed directly on a sheet, it also applies the requested zoom to the sheet for the duration of
 * the paint. A fresh painter then draws under a class lock, and zoom and canvas state are
 * restored.
 */
package com.tf.thinkdroid.calcchart.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.util.DrawingUtil;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;

public final class ChartShapeRenderer extends ShapeRenderer {
    private IDrawingContainer drawingContainer;
    private ASheet sheet;  
    private ChartDoc chartDoc;
        
    public ChartShapeRenderer(IShape shape, ChartDoc chartDoc) {
        super(shape);
        IShape parent = DrawingUtil.getTopLevelShape(shape);
        drawingContainer = parent.getContainer();
        if (drawingContainer instanceof ASheet) {
            sheet = (ASheet)drawingContainer;
        } else if (chartDoc instanceof CVCalcChartDoc) {
            sheet = ((CVCalcChartDoc)chartDoc).getSheet();
        }
        this.chartDoc = chartDoc;
    }
    
    
    @Override
    public void draw(Canvas canvas, Rect rect, RectF rectselection, float zoom) {
        int saveCount = canvas.save();
        canvas.translate(rectselection.left, rectselection.top);
        
        // -1 marks that the sheet's zoom was not replaced, so the restore below is skipped.
        float zoomratio = -1;
        if (!(drawingContainer instanceof ASheet)) {
            zoomratio = sheet.getZoomRatio();
            sheet._setZoomRatio(zoom);
        }
        
        // The image maker takes the same class lock, so only one painter is set up and painting at
        // a time.
        synchronized (AndroidChartViewPainter.class) {
            AndroidChartViewPainter painter = new AndroidChartViewPainter(chartDoc, drawingContainer, sheet);
            painter.setupChart();
            painter.paintChart(canvas, 0, 0, (int)rectselection.width(), (int)rectselection.height());
        }
        
        if (!(drawingContainer instanceof ASheet) && zoomratio != -1) {
            sheet._setZoomRatio(zoomratio);
        }
        
        canvas.restoreToCount(saveCount);
    }
}
