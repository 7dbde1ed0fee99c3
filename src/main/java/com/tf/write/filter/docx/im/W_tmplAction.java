package com.tf.write.filter.docx.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the template code (a hex number identifying the level in the list gallery) of the list
 * level being read (w:tmpl).
 */
final class W_tmplAction extends LvlTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_tmplAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // The code is stored as the raw string and is not parsed as a number. It is ignored when
        // val is absent or no level is open.
        if (val != null && wordprocessingMLHandler.lvl != null) {
            wordprocessingMLHandler.lvl.setTplc(val);
        }
    }
}
