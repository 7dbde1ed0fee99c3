/*
 * Builds an effect list for export from a shape. Each of five effects (outer shadow, inner shadow,
 * glow, soft edges and reflection) is copied from the shape when its effect list defines that
 * effect, and all five are copied when the shape has no effect list.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.EffectList;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;

/**
 * Export view of a shape's effects as an effect list.
 */
public class DrawingMLExportEGEffectProperties extends DrawingMLEGEffectProperties {

    public IShape shape = null;

    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGEffectProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public Object getObject() {
        // With no shape there is nothing to read, so no effect element is produced.
        if (shape == null) {
            return null;
        }
        EffectList effects = shape.getEffectList();
        DrawingMLExportCTEffectList list = new DrawingMLExportCTEffectList(context);
        // A null effect list does not skip any effects; it copies every format the shape reports.
        // Outer shadow is tested through the generic defined check, while the others use their own
        // has methods.
        if (effects == null || effects.isDefined_ObjectProperty(EffectList.OUTER_SHADOW_FORMAT)) {
            list.shadowFormat = shape.getOuterShadowFormat();
        }
        if (effects == null || effects.hasInnerShadowFormat()) {
            list.innerShadowFormat = shape.getInnerShadowFormat();
        }
        if (effects == null || effects.hasGlowFormat()) {
            list.glowFormat = shape.getGlowFormat();
        }
        if (effects == null || effects.hasSoftEdgesFormat()) {
            list.softEdgesFormat = shape.getSoftEdgesFormat();
        }
        if (effects == null || effects.hasReflectionFormat()) {
            list.reflectionFormat = shape.getReflectionFormat();
        }
        // The list receives the shape in addition to the chosen formats.
        list.shape = shape;
        return list;
    }
}
