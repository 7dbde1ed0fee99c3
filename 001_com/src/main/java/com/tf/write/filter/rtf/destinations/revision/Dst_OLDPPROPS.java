/*
 * Reads a group of earlier paragraph properties into a PAP seeded with the paragraph properties
 * passed in. Each control word is offered to the PAP first, and only the ones it declines are
 * checked against the keys handled here; a false return leaves the word to the caller. On close,
 * the PAP completes its properties and all properties are set again on the result.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAP;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.W_pPr;
import com.tf.write.filter.xmlmodel.w.W_style;

/**
 * {\oldpprops}
 * {@link RTFReader}
 */
public final class Dst_OLDPPROPS extends Destination {
	private PAP pap = null;
	
	/**
	 * 생성자
	 * @param reader
	 */
	public Dst_OLDPPROPS(RTFReader reader, W_pPr old_pPr) {
		super(reader);
		pap = new PAP(reader);
		pap.set_pPr(old_pPr);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#close()
	 */
	public final void close() {
		pap.makeCompleteProperties().setAllPropertiesAgain();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord)
	 */
	public final boolean handleControlWord(ControlWord controlWord) {
		// The PAP's own handling wins, so a key it accepts never reaches the switch below.
		if (pap.handleControlWord(controlWord))
			return true;
		
		switch(controlWord.getKey()) {
		case 765:
			// Key 765, which has no value, resets the paragraph properties through
			// initParaProps(true).
			pap.initParaProps(true);
			break;
		default:
			return false;
		}
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleControlWord(com.tf.write.filter.rtf.ControlWord, int)
	 */
	public final boolean handleControlWord(ControlWord controlWord, int value) {
		if (pap.handleControlWord(controlWord, value))
			return true;
		
		switch(controlWord.getKey()) {
		case 1010:
			// Key 1010 carries a style index that is looked up in the reader's style table.
			W_style style = reader.getStyle(value);
			
			if (style == null) {
				// 문단 Style
				if (Debug.DEBUG) {
					Debug.ASSERT(reader.getStyleID(value)!=null, "그런 스타일 없음.. (style : " + value);
				}
				// An unknown index still counts as handled, so the word is swallowed and the
				// paragraph keeps its current style; debug builds assert that the reader at least
				// has a style ID for that index.
				return true;
			}
			
			if (reader.getStyle(value) instanceof StyleParagraph) {
				StyleParagraph pStyle = (StyleParagraph)style;
				pap.setPStyle(pStyle);
			}
			else {
				// A style of another kind is ignored apart from a debug assertion, and the word
				// still counts as handled after the break.
				if (Debug.DEBUG) {
					Debug.ASSERT(false, "paragraph style 자리에 다른 타입의 스타일 index가 들어옴.", true);
				}
			}
			break;
		default:
			return false;
		}
		return true;
	}
}
