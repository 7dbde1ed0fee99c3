/*
 * Writes only the element an effect-properties group holds; the group adds no element of its own.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the element held by a EG_EffectProperties group.
 */
public final class DrawingMLEGEffectPropertiesTagExporter extends DrawingMLGroupTypeTagExporter<DrawingMLEGEffectProperties> {

    public DrawingMLEGEffectPropertiesTagExporter(DrawingMLEGEffectProperties object, String namespace) {
        super(object, namespace);
    }

    protected final void exportElements(Writer writer) {
        Object member = DrawingMLModelWriter.readGroupMember(object);
        if (member != null) {
            try {
                // The member's class picks the name from GROUP_MEMBER_NAMES, so
                // DrawingMLCTEffectList gives effectLst and DrawingMLCTEffectContainer gives
                // effectDag. The member's attributes and children are then written in turn.
                DrawingMLModelWriter.writeElement(writer, DrawingMLModelWriter.groupMemberName(member), member,
                        getNamespace());
            } catch (IOException e) {
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            }
        }
    }
}
