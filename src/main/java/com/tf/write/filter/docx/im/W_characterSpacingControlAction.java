/*
 * Converts w:val of the element through ST_CharacterSpacing and stores it as the character spacing
 * control in docPr. The constructor names no parent tags of its own.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.ST_CharacterSpacing;
import com.tf.write.model.properties.DocPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sets the character spacing control of the document (w:characterSpacingControl in the settings).
 */
final class W_characterSpacingControlAction extends TagAction {

    /**
     * Namespace URI in which w:val is looked up.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_characterSpacingControlAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        DocPr docPr = wordprocessingMLHandler.docPr;
        // A null docPr makes the element a no-op instead of an error.
        if (docPr == null) {
            return;
        }
        String val = attrs.getValue(W, "val");
        // An absent w:val stores nothing, so the setting keeps its prior value.
        if (val != null) {
            docPr.setCharacterSpacingControl(ST_CharacterSpacing.constant(val).toWriteValue());
        }
    }
}
