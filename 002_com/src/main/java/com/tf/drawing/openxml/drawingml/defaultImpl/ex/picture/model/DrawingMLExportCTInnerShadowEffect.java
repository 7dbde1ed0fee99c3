package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * Class that implements the addition of inner shadow in ex
 */
public final class DrawingMLExportCTInnerShadowEffect extends DrawingMLCTInnerShadowEffect {

    /** The inner shadow format. */
    InnerShadowFormat innerShadowFormat;

    /** This interface represents a shape. */
    IShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new InnerShadow of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTInnerShadowEffect(final DrawingMLExportContext ctx) {

        this.innerShadowFormat = null;
        this.shape = null;
        this.context = null;

        this.context = ctx;
    }

    /**
     * Returns the color choice object representing the color for inner shadow.
     * 
     * @return the EG_ColorChoice
     */
    public final DrawingMLEGColorChoice getEGColorChoice() {

        // The factory's result is cast to the export type, so the factory in the context must
        // return a DrawingMLExportEGColorChoice.
        DrawingMLExportEGColorChoice color = context.factory.createEGColorChoice(context);

        // As with the gradient fill, an existing DrawingMLMSOColor is cloned, so the alpha
        // operation added below does not go onto the color held by the inner shadow format.
        final DrawingMLMSOColor c1 = this.innerShadowFormat.getColor() instanceof DrawingMLMSOColor ? ((DrawingMLMSOColor) this.innerShadowFormat
            .getColor()).clone() : new DrawingMLMSOColor(this.innerShadowFormat.getColor());

        // Full opacity adds no alpha operation.
        if (this.innerShadowFormat.getOpacity() != 1.0) {
            c1.addColorOperation(ColorOperationGenerator.createAlphaSet((float) this.innerShadowFormat.getOpacity()));
        }
        color.setColor(c1);
        color.setShape(shape);
        return color;

    }

    /**
     * Returns the blur radius in inner shadow.
     * 
     * @return The blur radius in inner shadow
     */
    public final DrawingMLSTPositiveCoordinate getBlurRad() {

        DrawingMLSTPositiveCoordinate retval = null;
        final long bur = this.innerShadowFormat.getInnerShadowRadius();

        // Zero is left out.
        if (bur != 0) {
            retval = new DrawingMLSTPositiveCoordinate();
            retval.value = bur;
        }

        return retval;
    }

    /**
     * Returns the distance to the inner shadow start position.
     * 
     * @return The distance in inner shadow
     */
    public final DrawingMLSTPositiveCoordinate getDist() {

        DrawingMLSTPositiveCoordinate retval = null;
        final long dis = this.innerShadowFormat.getInnerShadowDistance();

        // Zero is left out.
        if (dis != 0) {
            retval = new DrawingMLSTPositiveCoordinate();
            retval.value = dis;
        }

        return retval;
    }

    /**
     * Returns the direction in which the inner shadow follows.
     * 
     * @return The direction in inner shadow
     */
    public final DrawingMLSTPositiveFixedAngle getDir() {

        DrawingMLSTPositiveFixedAngle retval = null;
        final int dir = this.innerShadowFormat.getInnerShadowDirection();

        // Zero is left out.
        if (dir != 0) {
            retval = new DrawingMLSTPositiveFixedAngle();
            retval.setValue(dir);
        }

        return retval;
    }

}
