package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The screen size web pages are optimised for (w:targetScreenSz in the web settings), such as
 * "800x600".
 */
final class W_targetScreenSzAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_targetScreenSzAction(WordprocessingMLHandler wordprocessingMLHandler) {
        // Only read inside webSettings.
        super(new String[] { "webSettings" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The value is stored as the raw string and is not parsed. A missing val leaves the
        // earlier setting in place.
        String val = CT_String.getVal(attrs);
        if (val != null) {
            wordprocessingMLHandler.docPr.setTargetScreenSz(val);
        }
    }
}
