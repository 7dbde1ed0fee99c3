/*
 * Groups the optional shadow, inner shadow, glow, soft edge and reflection contexts of a shape
 * effect, each null until assigned. clone copies the group by cloning each sub-context that is
 * present.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

public final class EffectFormatContext implements Cloneable {

    private ShadowFormatContext shadowFormatContext = null;
    private InnerShadowFormatContext innerShadowFormatContext = null;
    private GlowFormatContext glowFormatContext = null;
    private SoftEdgesFormatContext softEdgesFormatContext = null;
    private ReflectionFormatContext reflectionFormatContext = null;

    public final ShadowFormatContext getShadowFormatContext() {
        return shadowFormatContext;
    }

    public final void setShadowFormatContext(
            ShadowFormatContext shadowFormatContext) {
        this.shadowFormatContext = shadowFormatContext;
    }

    /**
     * A null sub-context stays null in the copy. A present one is replaced by the result of its
     * own clone method rather than shared, so the copy does not hold the same sub-context objects.
     */
    @Override
    public final EffectFormatContext clone() {
        EffectFormatContext effectContext = new EffectFormatContext();

        if (shadowFormatContext != null)
            effectContext.shadowFormatContext = shadowFormatContext.clone();
        if (innerShadowFormatContext != null)
            effectContext.innerShadowFormatContext = innerShadowFormatContext.clone();
        
        if (glowFormatContext != null)
            effectContext.glowFormatContext = glowFormatContext.clone();
        if (softEdgesFormatContext != null)
            effectContext.softEdgesFormatContext = softEdgesFormatContext.clone();
        if (reflectionFormatContext != null)
            effectContext.reflectionFormatContext = reflectionFormatContext.clone();

        return effectContext;
    }
}
