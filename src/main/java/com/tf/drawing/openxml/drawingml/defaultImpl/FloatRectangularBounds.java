/*
 * Keeps a float rectangle beside the inherited whole-unit one and keeps the two in step. Each
 * float change is pushed down rounded through round(), and each read goes through current(), which
 * takes over the whole-unit rectangle when it no longer matches the rounded floats. The int
 * setters and setBounds overrides lead into the float path, so both views change together.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.RectangularBounds;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Absolute bounds kept with float precision, as DrawingML offsets and extents convert to twips
 * with fractions. As RectangularBounds they give the rectangle rounded to whole units.
 */
public class FloatRectangularBounds extends RectangularBounds {

    /**
     * Holds the fractions, while the superclass only ever gets Math.round of each field: a width
     * of 10.4 reads as 10 through RectangularBounds but as 10.4 here.
     */
    private final Rectangle2D.Float floatBounds = new Rectangle2D.Float();

    public FloatRectangularBounds() {
    }

    public FloatRectangularBounds(Rectangle2D rect) {
        floatBounds.setRect(rect);
        round();
    }

    /** Sets the whole-unit rectangle from the float one. */
    private void round() {
        super.setBounds(Math.round(floatBounds.x), Math.round(floatBounds.y), Math.round(floatBounds.width),
                Math.round(floatBounds.height));
    }

    /**
     * The float rectangle, unless the whole-unit rectangle was changed through getBounds(): then
     * that one.
     */
    private Rectangle2D.Float current() {
        Rectangle r = getBounds();
        // Compares with the rounded floats, not the floats themselves, so 10.4 beside a whole-unit
        // 10 counts as in step; a whole-unit 12 resets the float to 12.0 and the fraction is lost.
        if (r.x != Math.round(floatBounds.x) || r.y != Math.round(floatBounds.y)
                || r.width != Math.round(floatBounds.width) || r.height != Math.round(floatBounds.height)) {
            floatBounds.setRect(r);
        }
        return floatBounds;
    }

    public final float getFloatX() {
        return current().x;
    }

    public final float getFloatY() {
        return current().y;
    }

    public final float getFloatWidth() {
        return current().width;
    }

    public final float getFloatHeight() {
        return current().height;
    }

    /**
     * current() runs first so that a pending whole-unit change is taken over before one field is
     * replaced; without it round() would write the stale floats back over that change.
     */
    public final void setX(float x) {
        current().x = x;
        round();
    }

    public final void setY(float y) {
        current().y = y;
        round();
    }

    public final void setWidth(float width) {
        current().width = width;
        round();
    }

    public final void setHeight(float height) {
        current().height = height;
        round();
    }

    public void setX(int x) {
        setX((float) x);
    }

    public void setY(int y) {
        setY((float) y);
    }

    public void setWidth(int width) {
        setWidth((float) width);
    }

    public void setHeight(int height) {
        setHeight((float) height);
    }

    public void setBounds(Rectangle rect) {
        floatBounds.setRect(rect);
        round();
    }

    public void setBounds(int x, int y, int width, int height) {
        floatBounds.setRect(x, y, width, height);
        round();
    }

    /**
     * @return a copy of the bounds
     */
    public final Rectangle2D getBounds2D() {
        Rectangle2D.Float b = current();
        return new Rectangle2D.Float(b.x, b.y, b.width, b.height);
    }

    /**
     * Built from current(), so the clone starts in step and keeps the fractions.
     */
    public Object clone() {
        return new FloatRectangularBounds(current());
    }

    public String toString() {
        Rectangle2D.Float b = current();
        return "FloatRectangularBounds[" + b.x + "," + b.y + "," + b.width + "," + b.height + "]";
    }
}
