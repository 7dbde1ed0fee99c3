/*
 * Builds an Underline from the w:val and w:color attributes, converting them through ST_Underline
 * and ST_HexColor, and sets it on the run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_HexColor;
import com.tf.write.filter.docx.types.ST_Underline;
import com.tf.write.model.struct.Underline;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the underline (line type and color) of the run properties being read (w:u).
 */
final class W_uAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_uAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        String color = attrs.getValue(W, "color");
        // With neither attribute present, the run keeps whatever underline it already had.
        if (val == null && color == null) {
            return;
        }
        Underline u = new Underline();
        // Each field is filled only when its attribute exists, so a color-only element leaves type
        // at its Underline default.
        if (val != null) {
            u.type = ST_Underline.constant(val).toWriteValue();
        }
        if (color != null) {
            u.color = ST_HexColor.toWriteValue(color);
        }
        wordprocessingMLHandler.runPrStack.peek().setUnderline(u);
    }
}
