/*
 * Supplies shape renderers for PDF output through one shared factory, created lazily from the
 * first context passed in. Groups, tables and chart host controls get the usual renderers, while
 * every other shape gets the renderer that PdfWrapper creates.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeRenderer;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;

public final class ShowPdfCanvasShapeRendererFactory extends ShowShapeRendererFactory {
	
	/**
	 * Once set, later calls to getSharedInstance return this instance and ignore their context
	 * argument.
	 */
	protected static ShowPdfCanvasShapeRendererFactory SHARED = null;
	
	/**
	 * Constructor.
	 */
	private ShowPdfCanvasShapeRendererFactory(Context context) {		
		super(context);
	}
	
	public static ShowPdfCanvasShapeRendererFactory getSharedInstance(Context context) {
		if (SHARED == null) {
			SHARED = new ShowPdfCanvasShapeRendererFactory(context);
		}
		return SHARED;
	}
	
	
	/**
	 * Only the single-argument form is overridden; the inherited three-argument form still follows
	 * ShowShapeRendererFactory's branches.
	 */
	@Override
	public final IShapeRenderer<?> createShapeRenderer(IShape shape) {
		
		IShapeRenderer<?> returnValue = null;
		
		if (shape == null) {
			returnValue = null;
		} else if (shape instanceof GroupShape) {
			returnValue = new GroupShapeRenderer<>((GroupShape)shape, this);
		} else if (shape instanceof ShowTableShape) {
			returnValue = new ShowTableRenderer(context, (ShowTableShape)shape);
		} else if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {
			returnValue = new ChartShapeRenderer(shape, (ChartDoc)((CVHostControlShape)shape).getHostObj());
		} else {
			// The PdfWrapper result is cast to IShapeRenderer; any other type would throw
			// ClassCastException here.
			returnValue = (IShapeRenderer<?>) PdfWrapper.createShapeRenderer(shape);			
		}		
		
		return returnValue;
	}
}
