/*
 * Converts the w:val attribute as a twips measure and stores it as the document's
 * DrawingGridHorizontalOrigin. An element without w:val leaves the setting unchanged.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting DrawingGridHorizontalOrigin from w:val (w:drawingGridHorizontalOrigin).
 */
final class W_drawingGridHorizontalOriginAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_drawingGridHorizontalOriginAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (val != null) {
            // ST_TwipsMeasure does the string-to-value conversion. docPr is used without a null
            // check, so it must already exist.
            wordprocessingMLHandler.docPr.setDrawingGridHorizontalOrigin(ST_TwipsMeasure.toWriteValue(val));
        }
    }
}
