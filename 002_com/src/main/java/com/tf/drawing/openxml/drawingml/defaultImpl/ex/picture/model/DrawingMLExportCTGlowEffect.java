/*
 * Exports a glow effect from the GlowFormat assigned by DrawingMLExportCTEffectList.getGlow.
 * getRad gives the radius, and getEGColorChoice gives the color, with any opacity below or above
 * 1.0 turned into an alpha operation. The color choice is created through the context's factory,
 * so a factory subclass can supply its own color choice type.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

public final class DrawingMLExportCTGlowEffect extends DrawingMLCTGlowEffect {

    /**
     * Must be set before either getter runs, because both getters read it without a null check.
     */
    GlowFormat glowFormat = null;
    IShape shape = null;
    
    protected DrawingMLExportContext context = null;

    /**
     * DrawingMLExportCTGlowEffect Constructor
     */
    public DrawingMLExportCTGlowEffect(DrawingMLExportContext context) {
        this.context = context;
    }

    public final DrawingMLSTPositiveCoordinate getRad()
    {
        long glowRad = glowFormat.getGlowRadius();
        DrawingMLSTPositiveCoordinate pc = null;
        // A zero radius yields null rather than a zero coordinate; any other value, for example
        // 100, is copied unchanged.
        if ( glowRad != 0 ) {
            pc = new DrawingMLSTPositiveCoordinate();
            pc.value = glowRad;
        }
        return pc;
    }

    /**
     * 글로우의 색상을 정의
     * @return the color choice
     */
    public final DrawingMLEGColorChoice getEGColorChoice() {

        DrawingMLExportEGColorChoice localColor = null;

            // Going through the context's factory lets a DrawingMLExportObjectFactory subclass
            // return its own color choice type.
            localColor = context.factory.createEGColorChoice(context);

            DrawingMLMSOColor msoColor = null;

                // A color that is already a DrawingMLMSOColor is cloned, so adding the alpha
                // operation below leaves the glow format's own color object as it is.
                if (glowFormat.getColor() instanceof DrawingMLMSOColor) {
                    msoColor  = ((DrawingMLMSOColor) glowFormat.getColor()).clone();
                } else {
                    msoColor = new DrawingMLMSOColor(glowFormat.getColor());
                }

                // Only an opacity other than 1.0 adds alpha.
                if ( glowFormat.getOpacity() != 1.0 ) {
                    // For instance, an opacity of 0.6 adds an alpha set operation of 0.6 to the
                    // color copy.
                    msoColor.addColorOperation( ColorOperationGenerator.createAlphaSet( (float)glowFormat.getOpacity() ));
                }

                localColor.setColor(msoColor);

            // The shape is set on the color choice whichever color branch was taken.
            localColor.setShape(this.shape);
        return localColor;
    }
}
