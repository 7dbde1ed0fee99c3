/*
 * Copies the raw w:val of w:lvlText onto the list level being read, with the same guards as the
 * level alignment: an open level, a present val and w:lvl as nearest parent.
 */
package com.tf.write.filter.docx.im;


import com.tf.write.model.properties.Lvl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the number text of the list level being read (w:lvlText), such as "%1.".
 */
final class W_lvlTextAction extends LvlTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_lvlTextAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        Lvl lvl = wordprocessingMLHandler.lvl;
        String val = attrs.getValue(W, "val");
        // Any failed guard leaves the level unchanged.
        if (lvl == null || val == null || !"lvl".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            return;
        }
        // The text is stored as is, placeholders such as %1 included, with no trimming or parsing.
        lvl.setLvlText(val);
    }
}
