/*
 * Maps the w:val of w:lvlJc to a number on the list level being read, and ignores the element when
 * no level is open, val is missing, or w:lvl is not its nearest parent.
 */
package com.tf.write.filter.docx.im;


import com.tf.write.model.properties.Lvl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the alignment of the number of the list level being read (w:lvlJc): 0 left, 1 center, 2 right.
 */
final class W_lvlJcAction extends LvlTagAction {

    /**
     * Namespace URI used to read val as a namespace-qualified attribute.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_lvlJcAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Lvl lvl = wordprocessingMLHandler.lvl;
        String val = attrs.getValue(W, "val");
        // Each failed guard returns early, so nothing is written outside an open w:lvl.
        if (lvl == null || val == null || !"lvl".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            return;
        }
        if ("center".equals(val)) {
            lvl.setLvlIJc(1);
        } else if ("right".equals(val) || "end".equals(val)) {
            lvl.setLvlIJc(2);
        } else {
            // Every other value, including left, start or an unknown string such as "both", falls
            // back to 0.
            lvl.setLvlIJc(0);
        }
    }
}
