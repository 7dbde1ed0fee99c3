/*
 * Reads w:proofState from the settings into two integer flags on the document properties. The
 * spelling and grammar attributes each map to 0 when "clean" and to 1 for any other value. A
 * missing attribute leaves its flag unchanged. The whole element is skipped while the handler has
 * no DocPr.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets whether spelling and grammar were checked (w:proofState in the settings): 0 clean,
 * 1 dirty.
 */
final class W_proofStateAction extends TagAction {

    /**
     * Attributes are looked up by this namespace URI, so attributes in any other namespace are not
     * seen.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_proofStateAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocPr docPr = wordprocessingMLHandler.docPr;
        if (docPr == null) {
            return;
        }
        String spelling = attrs.getValue(W, "spelling");
        if (spelling != null) {
            // Any value other than "clean", such as "dirty" or an unexpected string, gives 1.
            docPr.setProofStateSpelling("clean".equals(spelling) ? 0 : 1);
        }
        String grammar = attrs.getValue(W, "grammar");
        if (grammar != null) {
            docPr.setProofStateGrammar("clean".equals(grammar) ? 0 : 1);
        }
    }
}
