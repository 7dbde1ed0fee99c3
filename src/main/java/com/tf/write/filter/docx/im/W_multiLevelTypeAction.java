package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.filter.docx.types.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The kind of the abstract numbering being read (w:multiLevelType: singleLevel, multilevel or
 * hybridMultilevel), kept as the list type of the definition.
 */
final class W_multiLevelTypeAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_multiLevelTypeAction(WordprocessingMLHandler wordprocessingMLHandler) {
        super(new String[] { "abstractNum" });
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = CT_String.getVal(attrs);
        // Skipped when no abstract numbering is open or val is absent. The string is stored as
        // read, with no mapping to a constant, so an unknown kind passes through.
        if (wordprocessingMLHandler.listDef != null && val != null) {
            wordprocessingMLHandler.listDef.setPlt(val);
        }
    }
}
