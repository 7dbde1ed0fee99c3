package com.tf.thinkdroid.calc.view;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeRenderer;
import com.tf.thinkdroid.drawing.view.GroupShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;

/**
 * Creates the renderers of the shapes on a sheet: charts get a chart renderer, groups a group
 * renderer that uses this factory for its children, and other shapes (pictures, auto shapes,
 * comment boxes) the plain shape renderer.
 */
public class CalcShapeRendererFactory extends ShapeRendererFactory {

    /** The painter this factory draws for; null when used off screen (sharing, export). */
    private final SheetDrawingPainter painter;

    public CalcShapeRendererFactory(SheetDrawingPainter painter) {
        super();
        this.painter = painter;
    }

    public SheetDrawingPainter getPainter() {
        return painter;
    }

    @Override
    public IShapeRenderer<?> createShapeRenderer(IShape shape) {
        // The one-argument form always passes disposing as false.
        return createShapeRenderer(shape, false);
    }

    /**
     * @param disposing true when the renderer draws once and is thrown away (the painter is being
     *            torn down or caching is off); the renderer is then made the same way, as nothing
     *            in it is kept
     * @return the shape's renderer, or null for a null shape
     */
    public IShapeRenderer<?> createShapeRenderer(IShape shape, boolean disposing) {
        if (shape == null) {
            return null;
        }
        // Groups are tested first. The group renderer gets this factory, so charts and groups
        // nested in a group are made the same way.
        if (shape instanceof GroupShape) {
            return new GroupShapeRenderer<GroupShape>((GroupShape) shape, this);
        }
        // Only a host control flagged as a chart gets the chart renderer; other host controls get
        // the plain renderer. The cast throws ClassCastException unless the host object is a
        // ChartDoc.
        if (shape instanceof CVHostControlShape && ((CVHostControlShape) shape).isChartShape()) {
            return new ChartShapeRenderer(shape, (ChartDoc) ((CVHostControlShape) shape).getHostObj());
        }
        return new ShapeRenderer(shape);
    }
}
