/*
 * Collects the text of one run and appends it to the current text document with the run's
 * properties. start gives the context a fresh character buffer. end inserts the buffered text at
 * the document's end, applies the run properties over it and clears the shared run state.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TAction extends ShowDrawingMLAction {

    public TAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {
        getDrawingMLContext().characters = new StringBuilder();
    }

    @Override
    public final void end(String uri) throws SAXException {

        String tagName = getParentTag();
        StringBuilder characters = getDrawingMLContext().characters;
        // Field text is skipped here, and both the buffer and the run properties stay set.
        if (tagName.equals("fld")) {
            // nothing to do for field text
        } else if (tagName.equals("r")) {
            if (characters != null) {

                DefaultStyledDocument doc = dHandler.presentationHandler.getCurrentShowText();

                SimpleAttributeSet attrs = getDrawingMLContext().runProperties;

                // New text goes after everything already in the document, so start is the first
                // offset of the inserted text.
                int start = doc.getLength();
                int length = characters.length();

                TextDocumentUtilities.insertDocumentText2(doc, start, characters.toString());

                if (length > 0) {

                    // find the first non-whitespace character
                    int index = 0;
                    // For example, two spaces followed by a CJK character step over the spaces and
                    // stop on that character. Text made only of whitespace ends on its last
                    // character, which is not CJK.
                    char c = characters.charAt(index);
                    while (Character.isWhitespace(c) && index < length) {
                        c = characters.charAt(index);
                        index++;
                    }
                    if (ShowFontUtilities.isCharCJK(c)) {
                        ShowStyleConstants.setFontCharType(attrs, 1);
                    }
                }

                // The attributes are applied even to an empty run, where the range has length 0.
                doc.setCharacterAttributes2(start, length, attrs, false);
            }
            getDrawingMLContext().runProperties = null;
            getDrawingMLContext().characters = null;
        }
    }
}
