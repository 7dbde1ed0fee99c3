package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.types.ST_DecimalNumber;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A picture bullet of the numbering part (w:numPicBullet). Its id is kept while the element is
 * open, so the picture read inside it is recorded in picBulletMapper under that id for the list
 * levels that name it (w:lvlPicBulletId).
 */
final class W_numPicBulletAction extends NumberingTagAction {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_numPicBulletAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // The id stays set while the element is open, so the picture nested inside can be filed
        // under it.
        wordprocessingMLHandler.numPicBulletId = ST_DecimalNumber.toWriteValue(attrs.getValue(W, "numPicBulletId"));
    }

    @Override
    public final void end(String localName) throws SAXException {
        // Reset to -1, meaning no picture bullet is open, so the id applies only to content inside
        // this element.
        wordprocessingMLHandler.numPicBulletId = -1;
    }
}
