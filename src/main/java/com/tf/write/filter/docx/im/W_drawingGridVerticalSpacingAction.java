/*
 * Handles w:drawingGridVerticalSpacing in the settings part: start reads w:val in the
 * WordprocessingML namespace, converts it with ST_TwipsMeasure.toWriteValue and stores the result
 * as DrawingGridVerticalSpacing on the handler's docPr.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting DrawingGridVerticalSpacing from w:val (w:drawingGridVerticalSpacing).
 */
final class W_drawingGridVerticalSpacingAction extends SettingsTagAction {

    /**
     * Shared import handler; its docPr is the document settings object this action writes into.
     */
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_drawingGridVerticalSpacingAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // When val is absent nothing is called, so any value already on docPr stays as it was.
        if (val != null) {
            wordprocessingMLHandler.docPr.setDrawingGridVerticalSpacing(ST_TwipsMeasure.toWriteValue(val));
        }
    }
}
