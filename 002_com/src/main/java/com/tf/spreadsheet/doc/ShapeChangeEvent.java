package com.tf.spreadsheet.doc;

import com.tf.drawing.IShape;

/**
 * A {@code CVEvent} class for a shape change.
 */
public class ShapeChangeEvent extends CVEvent {

    /**
     * Private, so instances are created only through create$.
     */
    private ShapeChangeEvent(ASheet target, String propertyName, IShape oldImage, IShape newImage) {
        super(target, propertyName, oldImage, newImage);
    }

    /**
     * Creates an instance of {@code ShapeChangeEvent}.
     */
    public static ShapeChangeEvent create$(ASheet target, String propertyName, IShape oldImage,
            IShape newImage) {
        return new ShapeChangeEvent(target, propertyName, oldImage, newImage);
    }
}
