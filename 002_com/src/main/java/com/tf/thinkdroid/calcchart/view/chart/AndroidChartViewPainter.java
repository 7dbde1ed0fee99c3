package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.abs.ChartViewPainter;
import com.tf.drawing.IDrawingContainer;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.Palette;

import java.awt.Dimension;

public class AndroidChartViewPainter extends ChartViewPainter<Canvas> {

    public AndroidChartViewPainter(ChartDoc chartDoc, IDrawingContainer controller, ASheet homeSheet) {
        super(chartDoc, controller, homeSheet);
    }

    @Override
    protected final ChartGraphics<Canvas> createGraphics(ABook book) {
        AndroidChartGraphics graphics = new AndroidChartGraphics(book);
        graphics.setAntiAlias(true);
        graphics.setTextAntiAlias(true);
        
        return graphics;
    }   
    
    @Override
    protected final ChartViewPainter<Canvas> createPainter(ChartDoc doc) {
        return new AndroidChartViewPainter(doc, super.controller.dgContainer, this.getChartHomeSheet());
    }
    
    @Override
    public final ChartTextPaintInfo createChartTextPaintInfo(CellFontMgr fontMgr, Palette palette) {
    	return new AndroidChartTextPaintInfo(fontMgr, palette);
    }   
    
    /**
     * paint chart
     * 
     * @param canvas - canvas which draws a chart
     * @param bounds - a chart bounds
     */
    public final void paintChart(Canvas canvas, Rect bounds) {
        // Converts the rectangle's edges to width and height, e.g. left 10, right 110 gives width
        // 100.
        paintChart(canvas, bounds.left, bounds.top, bounds.right - bounds.left
                , bounds.bottom - bounds.top);
    }
    
    /**
     * paint chart
     * 
     * @param canvas - canvas which draws a chart
     * @param x - the x-coordinate of the chart relative to the canvas
     * @param y - the y-coordinate of the chart relative to the canvas
     * @param width - the width of the chart
     * @param height - the height of the chart
     */
    public final void paintChart(Canvas canvas, int x, int y, int width, int height) {
    	
		// Layout runs only for a positive size; with zero or negative size the chart is still
		// painted with the previous layout.
		if(width > 0 && height > 0){
			int preWidth = this.width;
			int preHeight = this.height;
			
			if (!this.isPreviewUsage) {
			    float zoomRatio = this.getChartHomeSheet().getZoomRatio();
			    this.cg.setZoomRatio(zoomRatio);
			}
			
			// The first painted size is stored once as the reference for later scaling.
			if (!this.scaleMgr.isInitialized()){
			    this.scaleMgr.initialChartSize = new Dimension(width, height);
			}
			
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			
			// Controller resize and relayout run only when the size changed, so repeated paints at
			// the same size skip layout.
			if ((width != preWidth) || (height != preHeight)) {
			    this.controller.setSize(width, height);
			    
			    if (Math.abs(width - this.width) >= 2 || Math.abs(height - this.height) < 2) {
				}
				
				// In exception mode no layout is done, but painting below still happens.
				if (!this.isExceptionMode()) {
				    this.layoutMgr.doLayout();
				}				
			}
		}
		
		// Saving the canvas state lets the translate and clip be undone, so the caller's canvas is
		// left as it was.
		int state = canvas.save();
		canvas.translate(x, y);
		// Clip is in chart-local coordinates after the translate, so drawing cannot spill outside
		// the chart bounds.
		canvas.clipRect(0, 0, width, height);
		
		final ChartGraphics<Canvas> g = this.cg;
		g.setGraphics(canvas);
		
		this.controller.paint(g);
		
		canvas.restoreToCount(state);
	}	   
}
