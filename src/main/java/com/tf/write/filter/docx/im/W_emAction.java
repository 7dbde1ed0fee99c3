/*
 * Handles w:em by matching w:val against a fixed list of names and storing the position of the
 * match as the emphasis mark of the run properties at the top of runPrStack.
 */
package com.tf.write.filter.docx.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the emphasis mark of the run properties being read (w:em): 0 none, 1 dot, 2 comma,
 * 3 circle, 4 dot below.
 */
final class W_emAction extends RPrTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    /**
     * The array position is the stored code: "circle" is at index 3, so setEM(3) is called.
     */
    private static final String[] NAMES = { "none", "dot", "comma", "circle", "underDot" };

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_emAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // The null test in the loop condition skips the loop when val is missing; an unknown name
        // runs through all entries and sets nothing.
        for (int i = 0; val != null && i < NAMES.length; i++) {
            if (NAMES[i].equals(val)) {
                wordprocessingMLHandler.runPrStack.peek().setEM(i);
                return;
            }
        }
    }
}
