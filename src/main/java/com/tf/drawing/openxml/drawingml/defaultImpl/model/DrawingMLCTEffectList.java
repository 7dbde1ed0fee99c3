/*
 * Holds at most one instance of each of eight effect kinds in public fields: blur, fill overlay,
 * glow, inner, outer and preset shadow, reflection, and soft edges. Each field has a getter that
 * returns it unchanged. Every field starts null, and a null getter result means that effect was
 * not set. Nothing ties the fields together, so any combination of effects, including none, can be
 * present at once.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.model;

public class DrawingMLCTEffectList extends DrawingMLObject {
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect blur = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect fillOverlay = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect glow = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect innerShdw = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect outerShdw = null;
    /**
     * The preset shadow is stored apart from the inner and outer shadows, so code looking for
     * shadows has to check all three fields.
     */
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect prstShdw = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect reflection = null;
    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect softEdge = null;

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect getBlur() {
        return blur;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect getFillOverlay() {
        return fillOverlay;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect getGlow() {
        return glow;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect getInnerShdw() {
        return innerShdw;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect getOuterShdw() {
        return outerShdw;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect getPrstShdw() {
        return prstShdw;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect getReflection() {
        return reflection;
    }

    public com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect getSoftEdge() {
        return softEdge;
    }

}
