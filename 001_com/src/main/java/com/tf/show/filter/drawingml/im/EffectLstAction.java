/*
 * Creates an EffectList in the context when an effect list element starts, and applies it when the
 * element ends, according to the parent tag. For shape properties it goes to the current shape,
 * for group shape properties to the current group shape, and for table properties to the created
 * table. For run properties, each defined effect type is added to the context's runProperties. The
 * context's effectList is cleared at the end in every case.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.EffectList;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.show.doc.text.MutableAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <effectLst>
 */
final class EffectLstAction extends ShowDrawingMLAction {
    
    /**
     * constructor
     */
    public EffectLstAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    }

    /**
     * A new list replaces any earlier one, so effects from a previous element are not carried
     * over.
     */
    public final void start(String name, Attributes attr) throws SAXException {
        DrawingMLContext dmlContext = getDrawingMLContext();
        EffectList effectList = new EffectList();
        dmlContext.effectList = effectList;
    }
    
    public final void end(String name) throws SAXException {
        String lastTagName = getParentTag();
        EffectList effectList = getDrawingMLContext().effectList;
        
        // Background properties and any parent tag not listed here leave the effect list unused.
        if (lastTagName.equals("spPr")) {
            getCurrentShape().setEffectList(effectList);
        } else if (lastTagName.equals("bgPr")) {
            // effect lists on backgrounds are not applied
        }else if (lastTagName.equals("grpSpPr")) {
            super.dHandler.presentationHandler.getCurrentGroupShape().put(IShape.EFFECT_LIST, effectList);
        } else if(lastTagName.equals("rPr") || lastTagName.equals("defRPr")){
            // Only the effect types that are defined are added, each under its own numeric
            // attribute key. runProperties must already be set when a run property parent is used.
            MutableAttributeSet runProperties = getDrawingMLContext().runProperties;
            
            if(effectList.isDefined(EffectList.INNER_SHADOW_FORMAT)){
                InnerShadowFormat innerShadowFormat = effectList.getInnerShadowFormat();
                runProperties.addAttribute(42, innerShadowFormat);
            }
            if(effectList.isDefined(EffectList.OUTER_SHADOW_FORMAT)){
                OuterShadowFormat outerShadowFormat = effectList.getOuterShadowFormat();
                runProperties.addAttribute(41, outerShadowFormat);
            }
            if(effectList.isDefined(EffectList.REFLECTION_FORMAT)){
                ReflectionFormat reflectionFormat = effectList.getReflectionFormat();
                runProperties.addAttribute(43, reflectionFormat);
            }
            if(effectList.isDefined(EffectList.GLOW_FORMAT)){
                GlowFormat glowFormat = effectList.getGlowFormat();
                runProperties.addAttribute(44, glowFormat);
            }
        }else if (lastTagName.equals("tblPr")) {
            super.dHandler.presentationHandler.getTableElementReader().getCreatedTable()
                    .setEffectList(effectList);
        }
        
        // The field is cleared after every branch, including the ones where the list was not used.
        getDrawingMLContext().effectList = null;
    }
}
