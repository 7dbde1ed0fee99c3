package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the color scheme mapping of the settings (w:clrSchemeMapping) into the handler, where
 * border and shading colors given as theme colors are resolved.
 */
final class W_clrSchemeMappingAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_clrSchemeMappingAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Reads into the handler's single clrSchemeMapping object, so a second element reads into
        // the same object rather than a new one.
        wordprocessingMLHandler.clrSchemeMapping.read(attrs);
    }
}
