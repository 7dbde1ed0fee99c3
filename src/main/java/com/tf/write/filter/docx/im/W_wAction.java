/*
 * Parses the w:val of a character scale element as an integer, accepting an optional trailing
 * percent sign, and stores it on the run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the character width scale, in percent, of the run properties being read (w:w).
 */
final class W_wAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_wAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        if (val == null) {
            return;
        }
        String v = val.trim();
        // Example: " 150% " trims to "150%", loses the sign and parses to 150, while "150" parses
        // directly; non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (v.endsWith("%")) {
            v = v.substring(0, v.length() - 1);
        }
        wordprocessingMLHandler.runPrStack.peek().setW(Integer.parseInt(v));
    }
}
