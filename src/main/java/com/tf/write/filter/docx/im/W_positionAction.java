/*
 * Parses the w:val of a w:position element as a signed integer and stores it as the position of
 * the run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;


import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets how far the text is raised (or lowered, when negative), in half-points (w:position).
 */
final class W_positionAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_positionAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        if (val == null) {
            return;
        }
        int value;
        // A val of "6" raises the text 6 half-points, which is 3 points, and "-4" lowers it 2
        // points. A value that is not an integer after trimming is ignored, and the run properties
        // are left unchanged.
        try {
            value = Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return;
        }
        wordprocessingMLHandler.runPrStack.peek().setPosition(value);
    }
}
