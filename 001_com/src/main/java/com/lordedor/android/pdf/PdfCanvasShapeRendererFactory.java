/*
 * Chooses a renderer for each shape for PDF output. Group shapes get a GroupShapeRenderer that is
 * given this factory, other shapes get a PdfCanvasShapeRenderer, and a null shape gives null.
 * create lazily makes one shared factory instance, without synchronisation, and delegates to it.
 */
package com.lordedor.android.pdf;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;

public class PdfCanvasShapeRendererFactory extends ShapeRendererFactory {
	private static PdfCanvasShapeRendererFactory SHARED;

	public static IShapeRenderer<?> create(IShape shape) {
		if (SHARED == null) {
			SHARED = new PdfCanvasShapeRendererFactory();
		}
		return SHARED.createShapeRenderer(shape);
	}

	public final IShapeRenderer<?> createShapeRenderer(IShape shape) {
		IShapeRenderer<?> renderer = null;
		if (shape != null) {
			if (shape instanceof GroupShape) {
				renderer = new GroupShapeRenderer((GroupShape) shape, this);

			} else {
				renderer = new PdfCanvasShapeRenderer(shape);
			}
		}

		return renderer;
	}
}
