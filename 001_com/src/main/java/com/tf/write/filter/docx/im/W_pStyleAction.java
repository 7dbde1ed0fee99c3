/*
 * Resolves a paragraph style reference to a document style ID. It stores that ID on the paragraph
 * properties on top of paraPrStack, or on the current numbering level. A result of -1 means the
 * reference was not resolved, and in that case nothing is set.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_pStyleAction extends TagAction {
    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_pStyleAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[]{"pPr", "lvl"});
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        int lvlStyleId;
        int paraStyleId;
        String nearestParent = getNearestParent(wordprocessingMLHandler.tagContext);
        if (nearestParent.equals("pPr")) {
            Stack<String> stack = wordprocessingMLHandler.tagContext;
            // Inside the styles part the owning style's name is passed along
            if (stack.isEmpty() || !"styles".equals(stack.get(0))) {
                paraStyleId = wordprocessingMLHandler.changeW_styleIdToDocumentStyleId(CT_String.getVal(attributes), 0, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);
            } else {
                paraStyleId = wordprocessingMLHandler.changeW_styleIdToDocumentStyleId(wordprocessingMLHandler.style.getName(), CT_String.getVal(attributes), 0, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool);
            }
            if (paraStyleId != -1) {
                wordprocessingMLHandler.paraPrStack.peek().setStyle(paraStyleId);
            }
        } else if (nearestParent.equals("lvl") && (lvlStyleId = wordprocessingMLHandler.changeW_styleIdToDocumentStyleId(CT_String.getVal(attributes), 0, wordprocessingMLHandler.document, wordprocessingMLHandler.propsPool)) != -1) {
            wordprocessingMLHandler.lvl.setPStyle(lvlStyleId);
        }
    }
}
