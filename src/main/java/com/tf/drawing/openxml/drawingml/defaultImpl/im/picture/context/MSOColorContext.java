package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.color.operations.RatioColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a DrawingML color while it is read: the input color and the transforms that follow
 * it. Alpha transforms are kept apart from the other transforms, so the color can be produced
 * with or without them.
 */
public class MSOColorContext {

    /** The color the transforms apply to. */
    public MSOColor inputColor = null;

    /**
     * Color transforms are applied first, so their order here is the order they act on the color.
     */
    private final List<GroupColorOperation> colorOperations = new ArrayList<GroupColorOperation>();

    /**
     * Kept apart from the color transforms so that getResultMSOColor can leave alpha out.
     */
    private final List<GroupColorOperation> alphaOperations = new ArrayList<GroupColorOperation>();

    public MSOColorContext() {
    }

    public final void addColorOperation(GroupColorOperation operation) {
        colorOperations.add(operation);
    }

    public final void addAlphaOperation(GroupColorOperation operation) {
        alphaOperations.add(operation);
    }

    /**
     * Takes the other context's input color, when it has one, and appends its transforms.
     */
    public final void merge(MSOColorContext other) {
        // A null context adds nothing and leaves this one unchanged.
        if (other == null) {
            return;
        }
        // Keeps this context's input color when the other has none, so the other's transforms then
        // act on this color.
        if (other.inputColor != null) {
            inputColor = other.inputColor;
        }
        // Appended after this context's own transforms, so they act later.
        colorOperations.addAll(other.colorOperations);
        alphaOperations.addAll(other.alphaOperations);
    }

    private DrawingMLMSOColor createColor(boolean withAlpha) {
        if (inputColor == null) {
            // No input color (the scheme color phClr): the transforms go onto the placeholder
            // color, which takes the color of the style reference when the style is used.
            DrawingMLMSOColor placeholder = new DrawingMLMSOColor(0);
            placeholder.setType(8);
            placeholder.setValue(ColorSchemeKey.phClr.getIndex());
            return addOperations(placeholder, withAlpha);
        }
        // Always a new copy, so adding transforms never changes inputColor. Each call builds its
        // color afresh.
        DrawingMLMSOColor color = inputColor instanceof DrawingMLMSOColor
                ? new DrawingMLMSOColor((DrawingMLMSOColor) inputColor)
                : new DrawingMLMSOColor(inputColor);
        return addOperations(color, withAlpha);
    }

    private DrawingMLMSOColor addOperations(DrawingMLMSOColor color, boolean withAlpha) {
        for (GroupColorOperation operation : colorOperations) {
            // Cloned so that each produced color owns its operations. Colors built by separate
            // calls never share an operation.
            color.addColorOperation(operation.clone());
        }
        // Alpha transforms follow all the color transforms, whatever order they were added in.
        if (withAlpha) {
            for (GroupColorOperation operation : alphaOperations) {
                color.addColorOperation(operation.clone());
            }
        }
        return color;
    }

    /**
     * @return the input color with the color transforms, without the alpha transforms; the
     *         placeholder color when there is no input color
     */
    public final DrawingMLMSOColor getResultMSOColor() {
        return createColor(false);
    }

    /**
     * @return the input color with all transforms, alpha included; the placeholder color when
     *         there is no input color
     */
    public final DrawingMLMSOColor getAlphaMergedMSOColor() {
        return createColor(true);
    }

    /**
     * @return the alpha, 0 to 255, that the alpha transforms give an opaque color
     */
    public final int getResultAlpha() {
        // Starts from opaque black, and only the alpha transforms act on it.
        RatioColor color = new RatioColor(0, 0, 0, 1);
        for (IColorOperation operation : alphaOperations) {
            operation.apply(color);
        }
        // The alpha is clamped to 0..1 and then scaled. For example, 0.5 gives round(127.5) = 128,
        // and anything above 1 gives 255.
        return Math.round(Math.min(Math.max(color.alpha, 0), 1) * 255);
    }
}
