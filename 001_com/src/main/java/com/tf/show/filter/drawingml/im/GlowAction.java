/*
 * Reads a glow effect. Start creates a glow format with the radius attribute and attaches it to
 * the context's effect list. End gives that glow the collected color and opacity, then clears the
 * context color.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.EffectList;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a:glow<br>
 * CT_GlowEffect<br>
 * <pre>
 * parents: 
 *     a:effectLst
 * </pre>
 */
final class GlowAction extends ShowDrawingMLAction {

    public GlowAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
        // Without a rad attribute the radius stays 0; a present value is parsed as a long.
        long rad = 0L;
        if (attrs.getValue("rad") != null) {
            rad = Long.parseLong(attrs.getValue("rad"));
        }
        GlowFormat glowFormat = new GlowFormat();
        glowFormat.setGlowRadius(rad);
        
        String parentTag = getParentTag();
        if (parentTag.equals("effectLst")) {
            getDrawingMLContext().effectList.setGlowFormat(glowFormat);
        }
    }
    
    @Override
    public final void end(String name) throws SAXException {
        // Only under effectLst is the glow fetched back from the effect list, which matches where
        // start stored it.
        String parentTag = getParentTag();
        if (parentTag.equals("effectLst")) {
            DrawingMLMSOColor color = getDrawingMLContext().color;
            GlowFormat glow = (GlowFormat)getDrawingMLContext().effectList.getOwnValue(EffectList.GLOW_FORMAT);
            glow.setColor(color);
            glow.setOpacity(getDrawingMLContext().getResultAlpha() / 255.);
        }
        getDrawingMLContext().color = null;
    }
}
