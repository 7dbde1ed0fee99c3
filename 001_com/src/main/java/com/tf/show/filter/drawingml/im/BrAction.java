/*
 * Handles the end of a line-break element by appending a single character with code 11 to the
 * current slide text. The run properties gathered from the break's child elements are applied to
 * that one character and then cleared from the shared context, so the next run begins without
 * them.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;

import org.xml.sax.SAXException;

final class BrAction extends ShowDrawingMLAction {
    
    /**
     * Constructor
     * @param handler
     */
    public BrAction(NewDrawingMLHandler handler) {
        super(handler, new String[0]);
    } 
    
    public final void end(String uri) throws SAXException {
        SimpleAttributeSet attr = getDrawingMLContext().runProperties;
        DefaultStyledDocument doc = super.dHandler.presentationHandler.getCurrentShowText();
        // The offset is taken before inserting, so it points at the new character: with a length
        // of 12 the break goes in at 12 and the attributes cover 12 to 13.
        int offset = doc.getLength();
        TextDocumentUtilities.insertDocumentText2(doc, offset, String.valueOf((char) 11));
        doc.setCharacterAttributes2(offset, 1, attr, false);
        // Resetting the field keeps these properties from being reused by the next run or break.
        getDrawingMLContext().runProperties = null;
    }
}
