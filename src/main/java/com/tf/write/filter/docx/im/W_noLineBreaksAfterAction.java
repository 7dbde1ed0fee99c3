/*
 * Builds a NoLineBreaks of the after kind from the character list in w:val and the optional
 * w:lang, and stores it on the document properties.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.model.struct.NoLineBreaks;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The custom set of characters a line may not end with (w:noLineBreaksAfter), for the
 * language it names.
 */
final class W_noLineBreaksAfterAction extends SettingsTagAction {

    /**
     * Namespace URI used to read val and lang as namespace-qualified attributes.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_noLineBreaksAfterAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        String val = attrs.getValue(W, "val");
        // Unlike most of these actions, a missing val does not skip the element: parsing stops
        // with a SAXException.
        if (val == null) {
            throw new SAXException("CT_Kinsoku requires val.");
        }
        // lang is not checked, so it is passed as null when the attribute is absent.
        wordprocessingMLHandler.docPr.setNoLineBreaksAfter(
                new NoLineBreaks(NoLineBreaks.NO_LINE_BREAKS_AFTER, val, attrs.getValue(W, "lang")));
    }
}
