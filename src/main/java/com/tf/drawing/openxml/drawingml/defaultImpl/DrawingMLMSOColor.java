package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.color.operations.RatioColor;

import java.awt.Color;

/**
 * An MSOColor with the DrawingML color transforms (tint, shade, alpha, lumMod ...) that are
 * applied to it when it is resolved to RGB.
 */
public class DrawingMLMSOColor extends MSOColor {

    /**
     * Starts empty, so a new color resolves without any transform.
     */
    private GroupColorOperation colorOperation = new GroupColorOperation();

    /**
     * Black with no operations.
     */
    public DrawingMLMSOColor() {
        super(0);
    }

    public DrawingMLMSOColor(int data) {
        super(data);
    }

    public DrawingMLMSOColor(Color javaColor) {
        super(javaColor);
    }

    /**
     * Overloads resolve on the static type. A DrawingMLMSOColor passed as MSOColor comes here and
     * gets no operations.
     */
    public DrawingMLMSOColor(MSOColor c) {
        super(c);
    }

    /**
     * Copies the color and a clone of its operations.
     */
    public DrawingMLMSOColor(DrawingMLMSOColor c) {
        super(c);
        // The operations are cloned so each copy can gain operations without changing the other.
        this.colorOperation = c.colorOperation.clone();
    }

    public final GroupColorOperation getColorOperation() {
        return colorOperation;
    }

    public final void setColorOperation(GroupColorOperation colorOperation) {
        // Stored as given; a group passed to more than one color is shared by them.
        this.colorOperation = colorOperation;
    }

    /**
     * Appends the operation after the ones already held.
     */
    public final void addColorOperation(IColorOperation operation) {
        colorOperation.add(operation);
    }

    /**
     * Resolves a style color that uses the placeholder color (phClr) of a style reference: the
     * result is the given placeholder color with this color's operations applied after its own.
     * A color that is not a placeholder is returned as a copy of itself.
     */
    public final DrawingMLMSOColor generateMSOColor(DrawingMLMSOColor placeholderColor) {
        // A null placeholder or a color that is not phClr gives a copy. Otherwise the
        // placeholder's own operations run first, then clones of this color's.
        if (placeholderColor == null || !isPlaceholderColor()) {
            return new DrawingMLMSOColor(this);
        }
        DrawingMLMSOColor result = new DrawingMLMSOColor(placeholderColor);
        for (IColorOperation operation : colorOperation.getOperationList()) {
            result.addColorOperation(operation.clone());
        }
        return result;
    }

    /**
     * @return true for the scheme color phClr
     */
    public final boolean isPlaceholderColor() {
        return getType() == 8 && getValue() == com.tf.drawing.ColorSchemeKey.phClr.getIndex();
    }

    /**
     * @return the alpha, 0 to 255, that the operations give an opaque color
     */
    public final int getResultAlpha() {
        // The operations are run on opaque black, and the alpha is clamped to 0..1. For example,
        // 0.5 gives Math.round(127.5) = 128.
        RatioColor ratioColor = new RatioColor(0, 0, 0, 1);
        colorOperation.apply(ratioColor);
        return Math.round(Math.min(Math.max(ratioColor.alpha, 0), 1) * 255);
    }

    private Color applyOperations(Color color) {
        // With no operations the same Color object is returned, with no conversion.
        if (color == null || colorOperation.getOperationList().isEmpty()) {
            return color;
        }
        RatioColor ratioColor = new RatioColor(color);
        colorOperation.apply(ratioColor);
        return ratioColor.toColorObject();
    }

    public Color toRGBColor(IShape shape) {
        if (shape == null && getType() != 0) {
            // Scheme and system colors need a shape to resolve; without one the value is read as
            // RGB.
            int c[] = extractComponents(getValue());
            return applyOperations(new Color(c[2], c[1], c[0]));
        }
        return applyOperations(super.toRGBColor(shape));
    }

    public Color toRGBColor(IShape shape, int alpha) {
        // The given alpha replaces any alpha the operations produced.
        Color color = toRGBColor(shape);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    public Color toRGBColor(IDrawingContainer container, int alpha) {
        // The base color is resolved fully opaque; the operations then apply, and the given alpha
        // replaces the result's alpha.
        Color color = applyOperations(super.toRGBColor(container, 255));
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    public DrawingMLMSOColor clone() {
        return new DrawingMLMSOColor(this);
    }

    public boolean equals(Object ob) {
        if (!(ob instanceof DrawingMLMSOColor)) {
            return false;
        }
        DrawingMLMSOColor other = (DrawingMLMSOColor) ob;
        // Both the color data and the operations must match, so a copy made by clone is equal to
        // its source.
        return getData() == other.getData() && colorOperation.equals(other.colorOperation);
    }

    public int hashCode() {
        return super.hashCode() * 31 + colorOperation.hashCode();
    }
}
