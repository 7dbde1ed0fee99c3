package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Absolute bounds kept with float precision, as DrawingML offsets and extents convert to twips
 * with fractions.
 */
public class FloatRectangularBounds implements IClientBounds, RectConvertible {

    private final Rectangle2D.Float bounds = new Rectangle2D.Float();

    public FloatRectangularBounds() {
    }

    public FloatRectangularBounds(Rectangle2D rect) {
        bounds.setRect(rect);
    }

    public final float getFloatX() {
        return bounds.x;
    }

    public final float getFloatY() {
        return bounds.y;
    }

    public final float getFloatWidth() {
        return bounds.width;
    }

    public final float getFloatHeight() {
        return bounds.height;
    }

    public final int getX() {
        return Math.round(bounds.x);
    }

    public final int getY() {
        return Math.round(bounds.y);
    }

    public final int getWidth() {
        return Math.round(bounds.width);
    }

    public final int getHeight() {
        return Math.round(bounds.height);
    }

    public final void setX(float x) {
        bounds.x = x;
    }

    public final void setY(float y) {
        bounds.y = y;
    }

    public final void setWidth(float width) {
        bounds.width = width;
    }

    public final void setHeight(float height) {
        bounds.height = height;
    }

    /**
     * @return a copy of the bounds
     */
    public final Rectangle2D getBounds2D() {
        return new Rectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * @return the bounds rounded to whole units
     */
    public final Rectangle toRectangle() {
        return new Rectangle(getX(), getY(), getWidth(), getHeight());
    }

    public final Rectangle toRectangle(IShape shape) {
        return toRectangle();
    }

    public Object clone() {
        return new FloatRectangularBounds(bounds);
    }

    public boolean equals(Object obj) {
        return obj instanceof FloatRectangularBounds && bounds.equals(((FloatRectangularBounds) obj).bounds);
    }

    public int hashCode() {
        return bounds.hashCode();
    }

    public String toString() {
        return "FloatRectangularBounds[" + bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height + "]";
    }
}
