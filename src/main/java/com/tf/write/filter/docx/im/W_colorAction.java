/*
 * Converts the w:val hex string to the model's color value with ST_HexColor and sets it on the run
 * properties on top of the handler's run stack. An element without w:val changes nothing.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_HexColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the text color of the run properties being read (w:color; "auto" gives the automatic color).
 */
final class W_colorAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_colorAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        if (val == null) {
            return;
        }
        // peek requires run properties to be on the stack top already.
        wordprocessingMLHandler.runPrStack.peek().setColor(ST_HexColor.toWriteValue(val));
    }
}
