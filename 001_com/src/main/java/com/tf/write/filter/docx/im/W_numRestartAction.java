/*
 * Routes a numRestart value to one of four note-property targets, chosen by the nearest parent and
 * grandparent tags on the shared tagContext stack. Endnote or footnote properties under settings
 * go to the document-wide objects edndocPr and fntdocPr. Those under sectPr go to the
 * section-level endnotePr and footnotePr.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.CT_NumRestart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_numRestartAction extends NotesTagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numRestartAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        String nearestGrandParent = getNearestGrandParent(wordprocessingMLHandler.tagContext);
        // Any other pairing of parent and grandparent is ignored, and the attribute is read only
        // once a target has been chosen.
        if (nearestParent.equals("endnotePr")) {
            if (nearestGrandParent.equals("settings")) {
                wordprocessingMLHandler.edndocPr.setNumRestart(CT_NumRestart.getVal(attributes));
            } else if (nearestGrandParent.equals("sectPr")) {
                wordprocessingMLHandler.endnotePr.setNumRestart(CT_NumRestart.getVal(attributes));
            }
        } else if (nearestParent.equals("footnotePr")) {
            if (nearestGrandParent.equals("settings")) {
                wordprocessingMLHandler.fntdocPr.setNumRestart(CT_NumRestart.getVal(attributes));
            } else if (nearestGrandParent.equals("sectPr")) {
                wordprocessingMLHandler.footnotePr.setNumRestart(CT_NumRestart.getVal(attributes));
            }
        }
    }
}
