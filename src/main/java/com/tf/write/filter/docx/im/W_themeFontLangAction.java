/*
 * Hands all attributes of a theme font language element to the handler's themeFontLangMapping,
 * which does the reading itself. This action checks none of the attributes and keeps no state of
 * its own.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the theme font languages of the settings (w:themeFontLang) into the handler.
 */
final class W_themeFontLangAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_themeFontLangAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        wordprocessingMLHandler.themeFontLangMapping.read(attrs);
    }
}
