package com.tf.thinkdroid.drawing.view;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;

/**
 * Creates the renderer of a shape: a group renderer, which uses this factory for its children,
 * for groups and a plain shape renderer for other shapes. Hosts extend it for their own shapes.
 */
public class ShapeRendererFactory {

    /**
     * Made on first use by create and only ever a plain ShapeRendererFactory, so create never uses
     * a host's subclass.
     */
    private static ShapeRendererFactory SHARED;

    public ShapeRendererFactory() {
    }

    /**
     * Creates the renderer with the shared default factory.
     */
    public static IShapeRenderer<?> create(IShape shape) {
        if (SHARED == null) {
            SHARED = new ShapeRendererFactory();
        }
        return SHARED.createShapeRenderer(shape);
    }

    /**
     * @return the shape's renderer, or null for a null shape
     */
    public IShapeRenderer<?> createShapeRenderer(IShape shape) {
        IShapeRenderer<?> renderer = null;
        if (shape != null) {
            if (shape instanceof GroupShape) {
                // The group gets this factory, so a subclass's renderers are also used for the
                // group's children.
                renderer = new GroupShapeRenderer<GroupShape>((GroupShape) shape, this);
            } else {
                renderer = new ShapeRenderer(shape);
            }
        }
        return renderer;
    }
}
