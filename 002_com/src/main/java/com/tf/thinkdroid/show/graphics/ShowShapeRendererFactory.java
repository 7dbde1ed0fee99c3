/*
 * Maps each shape to a renderer for slide drawing. The single-argument entry point calls the
 * three-argument one with guides and layout both off. Groups get a GroupShapeRenderer given this
 * factory, tables a ShowTableRenderer, chart host controls a ChartShapeRenderer, and other shapes
 * a ShowShapeRenderer carrying the flags; subclasses override these methods to supply other
 * renderers.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeRenderer;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;

/**
 * ShapeRendererFactory
 * 
 */
public class ShowShapeRendererFactory extends ShapeRendererFactory {
	
	/**
	 * Kept for subclasses, which pass it to the renderers they build.
	 */
	protected final Context context;
	
	/**
	 * Constructor.
	 */
	public ShowShapeRendererFactory(Context context) {
		
		super();
		this.context = context;
	}
	
	@Override
	public IShapeRenderer<?> createShapeRenderer(IShape shape) {
		return createShapeRenderer(shape, false, false);
	}
	
	public IShapeRenderer<?> createShapeRenderer(IShape shape, boolean drawGuides, boolean isLayout) {
		
		IShapeRenderer<?> returnValue = null;
		
		// A null shape yields null rather than an exception.
		if (shape == null) {
			returnValue = null;
		} else if (shape instanceof GroupShape) {
			returnValue = new GroupShapeRenderer<>((GroupShape)shape, this);
		} else if (shape instanceof ShowTableShape) {
			returnValue = new ShowTableRenderer(context, (ShowTableShape)shape);
		} else if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {
			returnValue = new ChartShapeRenderer(shape, (ChartDoc)((CVHostControlShape)shape).getHostObj());
		} else {
			returnValue = new ShowShapeRenderer(context, shape, drawGuides, isLayout);
		}

		return returnValue;
	}
}
