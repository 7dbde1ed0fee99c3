/*
 * Opening-tag handler that parses the integer val attribute and writes it as the size of the run
 * properties on top of runPrStack.
 */
package com.tf.write.filter.docx.im;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the font size, in half-points, of the run properties being read (w:sz).
 */
final class W_szAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_szAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // A missing val leaves the current size as it was.
        if (val == null) {
            return;
        }
        int value;
        try {
            // Trimmed before parsing, so " 24 " gives 24 (12 points); a non-integer such as "24.5"
            // is caught below and skipped rather than stopping the parse.
            value = Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return;
        }
        wordprocessingMLHandler.runPrStack.peek().setSize(value);
    }
}
