/*
 * Describes a change to shapes inside a drawing container, with a type code. The shape constructor
 * takes the container from the shape and puts that shape in a new range, while the container
 * constructor starts with an empty range. Only the container and the type can be read back.
 */
package com.tf.thinkdroid.show.event;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;

import java.util.EventObject;

public class ShapeChangeEvent extends EventObject {
    private IDrawingContainer container;
    private ShapeRange shapes;
    private int type;

    public ShapeChangeEvent(Object source, IDrawingContainer container, int type) {
        this(source, container, null, type);
    }

    public ShapeChangeEvent(Object source, IShape shape, int type) {
        super(source);
        container = shape.getContainer();
        this.shapes = new ShapeRange();
        if (shape != null) {
            this.shapes.add(shape);
        }
        this.type = type;
    }

    private ShapeChangeEvent(Object source, IDrawingContainer container, ShapeRange shapes, int type) {
        super(source);
        this.container = container;
        this.shapes = new ShapeRange();
        this.type = type;
    }

    public final IDrawingContainer getContainer() {
        return container;
    }

    public final int getType() {
        return type;
    }
}
