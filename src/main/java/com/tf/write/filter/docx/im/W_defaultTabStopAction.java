/*
 * Converts the w:val attribute as a twips measure and stores it as the document's default tab
 * stop. An element without w:val leaves the setting unchanged.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the document setting DefaultTabStop from w:val (w:defaultTabStop).
 */
final class W_defaultTabStopAction extends SettingsTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_defaultTabStopAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        if (val != null) {
            // docPr is used without a null check, so the settings properties must exist before
            // this element is read.
            wordprocessingMLHandler.docPr.setDefaultTabStop(ST_TwipsMeasure.toWriteValue(val));
        }
    }
}
