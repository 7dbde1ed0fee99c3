/*
 * Chooses the renderer for each shape in editing mode. A null shape yields null, group shapes get
 * a GroupShapeRenderer built with this factory, tables an EditableShowTableRenderer, chart host
 * controls a ChartShapeRenderer, and everything else an EditableShowShapeRenderer carrying the
 * guide and layout flags.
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

/**
 * This is a class created for editable(editing) shape factory.
 *
 */
public final class EditableShowShapeRendererFactory extends ShowShapeRendererFactory {

	/**
	 * Package-private, so only classes in this package, such as EditableSlideRenderer, can create
	 * it.
	 */
	EditableShowShapeRendererFactory(Context context) {
		super(context);
	}
	
	@Override
	public final IShapeRenderer<?> createShapeRenderer(IShape shape, boolean drawGuides, boolean isLayout) {
		
		IShapeRenderer<?> returnValue = null;
		
		if (shape == null) {
			returnValue = null;
		} else if (shape instanceof GroupShape) {
			returnValue = new GroupShapeRenderer<>((GroupShape)shape, this);
		} else if (shape instanceof ShowTableShape) {
			returnValue = new EditableShowTableRenderer(context, (ShowTableShape)shape);
		} else if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {
			returnValue = new ChartShapeRenderer(shape, (ChartDoc)((CVHostControlShape)shape).getHostObj());
		} else {
			returnValue = new EditableShowShapeRenderer(context, shape, drawGuides, isLayout);
		}

		return returnValue;
	}
}
