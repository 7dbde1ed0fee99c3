package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that implements the addition of gradient fill in Pptx
 * 
 * CT_GradientFillProperties.
 */
public final class DrawingMLExportCTGradientFillProperties extends DrawingMLCTGradientFillProperties {

    /** The Fill formation. */
    FillFormat fillFormat;

    /** The shape. */
    IShape shape;

    /** The context. */
    protected DrawingMLExportContext context;

    GradientProperty gradientProperty;

    /**
     * Instantiates a new CTGradientFillProperties of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTGradientFillProperties(final DrawingMLExportContext ctx) {

        fillFormat = null;

        shape = null;
        context = null;

        context = ctx;
    }

    /**
     * Returns the CT_GradientStopList object representing the fill information.
     * 
     * @return the CT_GradientStopList
     */
    public final DrawingMLCTGradientStopList getGsLst() {

        // The returned list holds its own context and shape; its stops are built when getGss is
        // called, not here.
        DrawingMLExportCTGradientStopList retval = new DrawingMLExportCTGradientStopList(context);

        // When the gradient property carries its own stop list it is handed over as is and the
        // fill format colors are not read; gradientProperty must be set before this call.
        if (this.gradientProperty.colorList != null) {
            retval.colorElements = this.gradientProperty.colorList;
            retval.shape = shape;
        } else {
            // Sets the gradient color element.
            final GradientColorElement[] gradientColorElements = new GradientColorElement[2];

            // Without a stop list, a two-stop gradient is built from the first color at position
            // 0.0 and the second color at 1.0.
            final DrawingMLMSOColor mainColor;

            // A DrawingMLMSOColor is cloned so that adding the alpha operation below does not
            // change the color held by the fill format.
            if (this.fillFormat.getColor() instanceof DrawingMLMSOColor) {
                mainColor = ((DrawingMLMSOColor)this.fillFormat.getColor()).clone();
            } else {
                mainColor = new DrawingMLMSOColor(this.fillFormat.getColor());
            }

            // Full opacity adds no alpha operation; any other value, e.g. 0.5, adds an alpha-set
            // of 0.5 to this stop only.
            if (this.fillFormat.getOpacity() != 1.0) {
                mainColor.addColorOperation(ColorOperationGenerator.createAlphaSet((float) this.fillFormat
                    .getOpacity()));
            }
            gradientColorElements[0] = new GradientColorElement(mainColor, 0.0);

            final DrawingMLMSOColor mainColor2;

            // The second color is cloned for the same reason as the first, so the fill format
            // keeps its color unchanged.
            if (this.fillFormat.getSecondColor() instanceof DrawingMLMSOColor) {
                mainColor2 = ((DrawingMLMSOColor)this.fillFormat.getSecondColor()).clone();
            } else {
                mainColor2 = new DrawingMLMSOColor(this.fillFormat.getSecondColor());
            }

            if (this.fillFormat.getSecondOpacity() != 1.0) {
                mainColor2.addColorOperation(ColorOperationGenerator.createAlphaSet((float) this.fillFormat
                    .getSecondOpacity()));
            }
            gradientColorElements[1] = new GradientColorElement(mainColor2, 1.0);

            List<GradientColorElement> gradColorElementList = new ArrayList<>();

            gradColorElementList.add(gradientColorElements[0]);
            gradColorElementList.add(gradientColorElements[1]);
            retval.colorElements = gradColorElementList;
            retval.shape = shape;
        }

        return retval;
    }

    /**
     * Returns the EG_ShadeProperties object representing the shading information.
     * 
     * @return the EG_ShadeProperties
     */
    public final DrawingMLEGShadeProperties getEGShadeProperties() {

        // The shade properties share this object's gradient property rather than a copy.
        DrawingMLExportEGShadeProperties retval = new DrawingMLExportEGShadeProperties(context);
        retval.gradientProperty = this.gradientProperty;
        return retval;
    }

    /**
     * Returns the unit of measure area for gradient fill rendering.
     * 
     * @return CT_RelativeRect
     */
    public final DrawingMLCTRelativeRect getTileRect() {

        DrawingMLCTRelativeRect retval = null;

        // With no tile rectangle set this returns null, so no tile rectangle is written.
        if (this.gradientProperty.tileRect != null) {
            DrawingMLExportCTRelativeRect rect = new DrawingMLExportCTRelativeRect(context);
            rect.bound = gradientProperty.tileRect;
            retval = rect;
        }

        return retval;
    }

    /**
     * Returns the direction in which gradient is flipped.
     * 
     * @return int
     */
    public final int getFlip() {

        return this.gradientProperty.flipMode;
    }

    /**
     * Returns whether or not a gradient is rotated with the shape that it is filling.
     * 
     * @return Whether or not a gradient is rotated with the shape that it is filling
     */
    public final Boolean getRotWithShape() {

        return this.gradientProperty.rotWithShape;
    }

}
