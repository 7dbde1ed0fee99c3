/*
 * Gives the document properties a new, empty Compat object when the compatibility element opens.
 * Option actions such as the convMailMergeEsc one do nothing while getCompat is null, so this
 * gives them an object to write to.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.TagAction;
import com.tf.write.model.properties.Compat;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Starts the compatibility options of the document (w:compat); its children set them.
 */
final class W_compatAction extends TagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_compatAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        wordprocessingMLHandler.docPr.setCompat(new Compat());
    }
}
