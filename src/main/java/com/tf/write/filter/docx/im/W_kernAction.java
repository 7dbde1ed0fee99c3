/*
 * Parses the w:val attribute of w:kern as an integer and stores it as the kerning threshold of the
 * run properties on top of runPrStack.
 */
package com.tf.write.filter.docx.im;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the smallest font size, in half-points, that is kerned (w:kern).
 */
final class W_kernAction extends RPrTagAction {

    /**
     * Namespace URI used to read val as a namespace-qualified attribute.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_kernAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // Without val the run properties are left as they were.
        if (val == null) {
            return;
        }
        int kern;
        try {
            // Whitespace is trimmed first, so " 24 " gives 24; text that is still not an integer,
            // such as "12.5", is ignored and nothing is set.
            kern = Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return;
        }
        wordprocessingMLHandler.runPrStack.peek().setKern(kern);
    }
}
