/*
 * Reads a run border element into a Border and attaches it to the run properties on top of
 * runPrStack. The style value from CT_Border picks the path. One special value stores the border
 * with only its style. Zero fills in a zero-size, zero-space black border. Any other style copies
 * the attributes that are present and resolves the color.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_Border;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_bdrAction extends RPrTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;
    
    W_bdrAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }
    
    @Override
    public final void start(String name, Attributes atts) throws SAXException {
        
        WordprocessingMLHandler context = wordprocessingMLHandler;
        
        RunProperties rpr = context.runPrStack.peek();
        
        int val = CT_Border.getVal(atts);
        Border bd = new Border();
        bd._style = val;
        if (val == 66535) {
            rpr.setBdr(bd);
            
        } else if (val == 0) {
            bd._size     = 0;
            bd._space    = 0;
            bd._shadow   = CT_Border.getShadow(atts);
            bd._frame    = CT_Border.getFrame(atts);
            bd._color = Color.BLACK;
            
        } else {

            // w:sz
            if (CT_Border.isSzDefined(atts) 
                    && (BorderSide.isGraphicalBorder(val) == false)) {
                // Size is skipped for graphical border styles, which keep the Border's default
                // size.
                bd._size = CT_Border.getSz(atts);
            }

            // w:space
            if (CT_Border.isSpaceDefined(atts)) {
                bd._space = CT_Border.getSpace(atts);
            }

            // w:shadow
            if (CT_Border.isShadowDefined(atts)) {
                bd._shadow = CT_Border.getShadow(atts);
            }

            // w:frame
            if (CT_Border.isFrameDefined(atts)) {
                bd._frame = CT_Border.getFrame(atts);
            }

            // w:color, w:themeColor,
            // w:themeTint, w:themeShade
            AutoableColor acolor = CT_Border.findColor(atts,
                    context.mainHandler.getTheme(),
                    context.clrSchemeMapping);

            // The color comes from w:color or the theme attributes, resolved through the document
            // theme and the color scheme mapping; auto maps to black, and with no color the Border
            // default stays.
            if (acolor != null) {
                if (acolor.isAuto()) {
                    bd._color = java.awt.Color.BLACK;
                } else {
                    int rgb = acolor.getRGB();
                    bd._color = new java.awt.Color(rgb);
                }
            }
            // This is the same top of runPrStack as rpr, since nothing is pushed or popped in
            // between.
            RunProperties rprLast = context.runPrStack.peek();
            rprLast.setBdr(bd);

        }
    }

}
