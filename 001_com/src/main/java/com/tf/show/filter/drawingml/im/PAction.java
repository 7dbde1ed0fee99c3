/*
 * Handles a paragraph element in the text being built. start inserts a newline before each
 * paragraph once the needsNewLine flag is set, and then sets the flag and a fresh paragraph
 * property set for child elements to fill. end applies that set to the last paragraph of the text
 * and clears it.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PAction extends ShowDrawingMLAction {

	public PAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		if (getDrawingMLContext().needsNewLine) {
			DefaultStyledDocument showText = dHandler.presentationHandler.getCurrentShowText();
			int idx = showText.getLength();
			// The new newline gets the attributes of the last character already in the text unless
			// run properties are pending.
			Element paraElem = showText.getCharacterElement(showText.getLength() - 1);
			AttributeSet currentAttrSet = paraElem.getAttributes();
			// Pending run properties take precedence and are cleared, so they style only this one
			// newline.
			if(getDrawingMLContext().runProperties != null){
				currentAttrSet = getDrawingMLContext().runProperties;
				getDrawingMLContext().runProperties = null;
			}
			TextDocumentUtilities.insertDocumentText2(showText, idx, "\n", currentAttrSet);
		}

		getDrawingMLContext().needsNewLine = true;
		getDrawingMLContext().paragraphProperties = new SimpleAttributeSet();
	}

	public void end(String ns) throws SAXException {
		SimpleAttributeSet parAttrSet = getDrawingMLContext().paragraphProperties;
		if (parAttrSet != null) {
			DefaultStyledDocument showText = dHandler.presentationHandler.getCurrentShowText();
			// attribute key 100 holds the character attributes of an empty paragraph
			if (parAttrSet.isDefined(100)) {
				int offset = showText.getLength();
				Element paraElem = showText.getParagraphElement(offset);
				// A span of 1 means the paragraph holds only its terminating newline; for example
				// start 10 and end 11 is an empty paragraph, whose single character then gets the
				// stored character attributes.
				if (paraElem.getEndOffset() - paraElem.getStartOffset() == 1) {
					AttributeSet attSet = (AttributeSet)parAttrSet.getAttribute(100);
					showText.setCharacterAttributes2(offset - 1, 1, attSet, true);
				}
			}
			// The properties go on the paragraph at the very end of the text, which is the one
			// this element just finished.
			showText.setParagraphAttributes2(showText.getLength(), 1, parAttrSet,true);
			getDrawingMLContext().paragraphProperties = null;
		}
	}
}
