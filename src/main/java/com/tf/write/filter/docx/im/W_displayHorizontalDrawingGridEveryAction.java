/*
 * Converts the w:val attribute as a decimal number and stores it as the document's
 * DisplayHorizontalDrawingGridEvery setting. An element without w:val changes nothing.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting DisplayHorizontalDrawingGridEvery from w:val (w:displayHorizontalDrawingGridEvery).
 */
final class W_displayHorizontalDrawingGridEveryAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_displayHorizontalDrawingGridEveryAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (val != null) {
            // ST_DecimalNumber does the string-to-number step, so any parsing rules for bad input
            // live there and not here.
            wordprocessingMLHandler.docPr.setDisplayHorizontalDrawingGridEvery(ST_DecimalNumber.toWriteValue(val));
        }
    }
}
