/*
 * Opening-tag handler that sends one on/off value to either the run or the paragraph properties
 * being built, picking the target by the element's nearest parent tag.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_OnOff;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets snapToGrid on the run or paragraph properties being read, after the parent (w:rPr or w:pPr).
 */
final class W_snapToGridAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_snapToGridAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The value is read once, before the branch, so both targets get the same parsed result.
        boolean value = CT_OnOff.getVal(attrs);
        // Only an rPr parent selects run properties; every other parent falls through to the top
        // of paraPrStack.
        if ("rPr".equals(getNearestParent(wordprocessingMLHandler.tagContext))) {
            wordprocessingMLHandler.runPrStack.peek().setSnapToGrid(value);
        } else {
            wordprocessingMLHandler.paraPrStack.peek().setSnapToGrid(value);
        }
    }
}
