package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * Class that implements the addition of linear shading in Pptx
 * 
 * CT_LinearShadeProperties.
 */
public final class DrawingMLExportCTLinearShadeProperties extends DrawingMLCTLinearShadeProperties {

    /** The context. */
    protected DrawingMLExportContext context;

    /**
     * Instantiates a new CTLinearShadeProperties of the specified DrawingMLExportContext.
     * 
     * @param ctx the connection context of Pptx
     */
    public DrawingMLExportCTLinearShadeProperties(final DrawingMLExportContext ctx) {

        this.context = null;
        this.gradientProperty = null;

        context = ctx;
    }

    /**
     * Returns the value of gradient shade angle.
     * 
     * @return the gradient shade angle
     */
    public final DrawingMLSTPositiveFixedAngle getAng() {

        DrawingMLSTAngle ang = new DrawingMLSTAngle();
        // The gradient angle is set in degrees on an angle value, which is then wrapped as the
        // positive fixed angle.
        ang.setDegree(this.gradientProperty.angle);

        DrawingMLSTPositiveFixedAngle v = new DrawingMLSTPositiveFixedAngle();
        v.value = ang;
        return v;
    }

    /**
     * Returns whether or not the gradient is scaled.
     * 
     * @return boolean
     */
    public final Boolean getScaled() {

        // May be null, as the field is a Boolean.
        return this.gradientProperty.scaled;
    }

    GradientProperty gradientProperty;

}
