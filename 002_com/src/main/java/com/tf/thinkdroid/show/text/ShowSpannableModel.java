/*
 * Exposes a DefaultStyledDocument through the TFSpannableModel text interface, turning each
 * BadLocationException into an IndexOutOfBoundsException. Reads come from the document's getText,
 * and charAt borrows a shared cached Segment. insert splits the incoming text into runs of CJK and
 * non-CJK characters. It inserts each run with the root view's input attributes plus a language ID
 * and font char type for that run. delete removes text and, once the document is empty, resets the
 * hyperlink setting on both the input attributes and the document.
 */
package com.tf.thinkdroid.show.text;

import com.tf.common.i18n.LanguageCode;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.Segment;
import com.tf.show.doc.text.SegmentCache;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.text.TFSpannableModel;

public final class ShowSpannableModel implements TFSpannableModel {
    RootView mRootView;
    DefaultStyledDocument mDocument;
    
	public ShowSpannableModel(RootView rootView, DefaultStyledDocument doc) {
		this.mRootView = rootView;
		this.mDocument = doc;
	}

	public char charAt(int charindex) {
		char ret;
		try {
			// The shared segment is borrowed for a one-character read and handed back to the cache
			// after the character is taken.
			Segment segment = SegmentCache.getSharedSegment();
			mDocument.getText(charindex, 1, segment);
			ret = segment.first();
			
			SegmentCache.releaseSharedSegment(segment);
		} catch (BadLocationException e) {
			throw new IndexOutOfBoundsException(e.getMessage() + " : index(" + charindex + ")");
		}
		
		return ret;
	}

	public void delete(int startindex, int endindex) {
		try {
			// endindex is exclusive, so delete(3, 7) removes 4 characters.
			mDocument.remove(startindex, endindex - startindex);
		} catch (BadLocationException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}
		
		final int length = mRootView.getDocument().getLength();
		/* clean inputAttributes[HyperlinkIndex] if this document empty. */
		if (length == 0) {
			// Formatting is suspended while offset 0 is marked with hyperlink index -1 over a
			// length of 1, then resumed.
			mRootView.setSkipFormatting(true);
			mRootView.getInputAttributes().removeAttribute(25);
			SimpleAttributeSet hyperlinkAttribute = new SimpleAttributeSet();
			ShowStyleConstants.setHyperlinkIndex(hyperlinkAttribute, -1);

            mRootView.getDocument().setCharacterAttributes2(0, 1,
					hyperlinkAttribute, false);
			mRootView.setSkipFormatting(false);
		}
	}

	public void insert(int position, CharSequence src, int start, int end) {

		MutableAttributeSet inputAttributes = mRootView.getInputAttributes();
		// Attributes of the character just before the insertion point, or of offset 0 when
		// inserting at the start; they decide whether attribute 25 stays in the input attributes.
		AttributeSet oldCharAttrSet = mRootView.getDocument().getCharacterElement(Math.max(0, position - 1)).getAttributes();

		try {
			// Drop the hyperlink from the input attributes unless the preceding character is a hyperlink
			boolean isNotHyperlinkIndex = (ShowStyleConstants.getHyperlinkIndex(oldCharAttrSet) == -1);
			if(isNotHyperlinkIndex){
				inputAttributes.removeAttribute(25);
			}
			
			// A shared attribute set is seeded from the input attributes; its language and font
			// char type are overwritten for each run, and it is released after the inserts.
			SimpleAttributeSet tempAttributes = AttributeSetCache.getSharedSimpleAttributeSet();
			tempAttributes.addAttributes(inputAttributes);

            String strText = src.subSequence(start, end).toString();
        	char c = 0;
			if( strText.length() > 0 ) {
				
	        	boolean diff = false; // set once the font type changes
	        	
	        	int textLen = 0;
	        	int fontCharType = -1;
	        	int newFontCharType = -1;
	        	int tempPosition = 0;
	        	
                // textLen counts the current run, which starts at tempPosition. Characters below
                // space and 127 do not set a type. For example, "ab漢c" inserts "ab" when the loop
                // reaches 漢, then inserts "漢" when it reaches c, and leaves "c" for the final
                // insert.
                for (int ii = 0; ii < strText.length(); ii++) {
					c = strText.charAt(ii);
					textLen++;

					// control characters keep the current font type
					if ((c >= ' ' && c != 127)) {
						if (ShowFontUtilities.isCharCJK(c)) {
							newFontCharType = 1;
						} else {
							newFontCharType = 0;
						}
						if (fontCharType == -1) {
							fontCharType = newFontCharType;
						} else if (fontCharType != newFontCharType) {
							diff = true;
						}
					}

					if (diff) {
						// insert the run before the current character
						ShowStyleConstants.setLanguageID(tempAttributes, LanguageCode.getLanguageCode(
								ShowFontUtilities.getTextLanguage(fontCharType == 1, null, c).getLocale()));
						ShowStyleConstants.setFontCharType(tempAttributes, fontCharType);

						// textLen is reduced by one so the run ends before the current character,
						// which then opens the next run with a length of 1.
						textLen--;
						mDocument.insertString(position + tempPosition, strText.substring(tempPosition, tempPosition + textLen), tempAttributes);

						fontCharType = newFontCharType;
						textLen = 1;
						tempPosition = ii;
					}
				}

                // The final run is inserted after the loop; textLen is positive whenever the text
                // is non-empty.
                if (textLen > 0) {
					ShowStyleConstants.setLanguageID(tempAttributes, LanguageCode.getLanguageCode(
							ShowFontUtilities.getTextLanguage(fontCharType == 1, null, c).getLocale()));
					ShowStyleConstants.setFontCharType(tempAttributes, fontCharType);

					mDocument.insertString(position + tempPosition, strText.substring(tempPosition, tempPosition + textLen), tempAttributes);
				}
			}

			AttributeSetCache.releaseSharedSegment(tempAttributes);
			
		} catch (BadLocationException x) {
			throw new IndexOutOfBoundsException(x.getMessage());
		}
		
		// String.equals matches only when src is a String holding exactly a newline or a vertical
		// tab (0x0B); after such a line break, attribute 25 is dropped from the input attributes.
		if( String.valueOf('\n').equals(src) || String.valueOf((char) 0x0B).equals(src) ) {
			inputAttributes.removeAttribute(25);
        }
	}

	public int length() {
		return mDocument.getLength();
	}
	
	public CharSequence subSequence(int startindex, int endindex) {
		String ret = null;
		try {
			// endindex is exclusive; the document returns endindex minus startindex characters.
			ret = mDocument.getText(startindex, endindex - startindex);
		} catch (BadLocationException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}
		
		return ret;
	}
	
	public String toString() {
		String ret = null;
		try {
			// Returns the whole document text from offset 0 to its length.
			ret = mDocument.getText(0, mDocument.getLength());
		} catch (BadLocationException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}
		
		return ret;
	}

}
