/*
 * Translates the w:val of a run vertical alignment element into a small integer and sets it on the
 * run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the vertical alignment of the run (w:vertAlign): 0 baseline, 1 superscript, 2 subscript.
 */
final class W_vertAlignAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_vertAlignAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        if (val == null) {
            // A missing w:val leaves the run unchanged.
            return;
        }
        if ("superscript".equals(val)) {
            wordprocessingMLHandler.runPrStack.peek().setVertAlign(1);
        } else if ("subscript".equals(val)) {
            wordprocessingMLHandler.runPrStack.peek().setVertAlign(2);
        } else if ("baseline".equals(val)) {
            // Any value other than these three is ignored silently, unlike W_textAlignmentAction,
            // which throws a SAXException on an unknown value.
            wordprocessingMLHandler.runPrStack.peek().setVertAlign(0);
        }
    }
}
