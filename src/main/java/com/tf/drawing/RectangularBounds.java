/*
 * Holds a shape's client bounds as one rectangle. The constructors and setBounds(Rectangle) copy
 * incoming rectangles so callers keep no handle on the stored one, yet getBounds exposes it
 * directly while toRectangle and clone hand out copies.
 */
package com.tf.drawing;

import java.awt.Rectangle;

/**
 * Bounds kept as an absolute rectangle in the client's units.
 */
public class RectangularBounds implements IClientBounds, RectConvertible {

    private Rectangle bounds;

    public RectangularBounds() {
        this.bounds = new Rectangle();
    }

    public RectangularBounds(Rectangle rect) {
        this.bounds = new Rectangle(rect);
    }

    public RectangularBounds(int x, int y, int width, int height) {
        this.bounds = new Rectangle(x, y, width, height);
    }

    public final int getX() {
        return bounds.x;
    }

    public final int getY() {
        return bounds.y;
    }

    public final int getWidth() {
        return bounds.width;
    }

    public final int getHeight() {
        return bounds.height;
    }

    public void setX(int x) {
        bounds.x = x;
    }

    public void setY(int y) {
        bounds.y = y;
    }

    public void setWidth(int width) {
        bounds.width = width;
    }

    public void setHeight(int height) {
        bounds.height = height;
    }

    /**
     * Returns the rectangle these bounds hold (not a copy).
     */
    public final Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle rect) {
        // Replaces the stored rectangle, so a rectangle obtained earlier from getBounds no longer
        // follows these bounds; the int overload below edits in place instead.
        this.bounds = new Rectangle(rect);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.bounds.setBounds(x, y, width, height);
    }

    /**
     * Returns a copy of the rectangle.
     */
    public final Rectangle toRectangle() {
        return new Rectangle(bounds);
    }

    public final Rectangle toRectangle(IShape shape) {
        // The shape is ignored, as these bounds are already absolute.
        return toRectangle();
    }

    public Object clone() {
        // The constructor copies the rectangle, so the clone shares no state.
        return new RectangularBounds(bounds);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RectangularBounds)) {
            return false;
        }
        // Bounds are equal when x, y, width and height all match; hashCode uses the same
        // rectangle, keeping the two consistent.
        return bounds.equals(((RectangularBounds) obj).bounds);
    }

    public final int hashCode() {
        return bounds.hashCode();
    }

    public String toString() {
        return "RectangularBounds[x=" + bounds.x + ",y=" + bounds.y + ",width=" + bounds.width
                + ",height=" + bounds.height + "]";
    }
}
