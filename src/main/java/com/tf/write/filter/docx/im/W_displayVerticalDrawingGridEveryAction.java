/*
 * Reads w:val in the WordprocessingML namespace, converts it with ST_DecimalNumber and sets the
 * document's DisplayVerticalDrawingGridEvery. An element without w:val is ignored.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting DisplayVerticalDrawingGridEvery from w:val (w:displayVerticalDrawingGridEvery).
 */
final class W_displayVerticalDrawingGridEveryAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_displayVerticalDrawingGridEveryAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (val != null) {
            // docPr is dereferenced directly, so the document properties must be in place before
            // settings children are handled.
            wordprocessingMLHandler.docPr.setDisplayVerticalDrawingGridEvery(ST_DecimalNumber.toWriteValue(val));
        }
    }
}
