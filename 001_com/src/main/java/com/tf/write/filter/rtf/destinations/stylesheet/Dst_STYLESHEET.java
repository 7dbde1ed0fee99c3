/*
 * Handles the stylesheet group. Every control word in it opens a new style-entry destination,
 * chosen by that word. Each entry registers itself in the reader's style table (STD to W_style)
 * when it closes. This class's close then walks that table and sets next-style IDs. It links each
 * style to its base according to the style's type and records the parent and child. Finally it
 * recomputes properties, starting from the styles that have no base.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_style;

import java.util.Enumeration;
import java.util.Vector;

public final class Dst_STYLESHEET extends Destination {

	public Dst_STYLESHEET(RTFReader reader) {
		super(reader);
	}

	public final boolean handleControlWord(ControlWord cw) {
		// A word with no parameter carries no style index, so a default paragraph style (index 0)
		// is opened and the word is replayed into it; true is returned whatever the new
		// destination reports.
		reader.changeDestination(new Dst_S(reader));
		reader.currentDestination().handleControlWord(cw);
		return true;
	}

	public final boolean handleControlWord(ControlWord cw, int param) {
		boolean result = true;
		switch (cw.getKey()) {
		// Paragraph Style
		case 1010:
			reader.changeDestination(new Dst_S(reader, param));
			break;

		// Table Style
		case 1270:
			reader.changeDestination(new Dst_TS(reader, param));
			break;

		// Character Style
		case 269:
			reader.changeDestination(new Dst_CS(reader, param));
			break;

		default:
			// Any other word also opens an index-0 paragraph style, and the result of replaying
			// the word there is returned.
			reader.changeDestination(new Dst_S(reader));
			result = reader.currentDestination().handleControlWord(cw, param);
			break;
		}

		return result;
	}

	public final void close() {
		// Runs after every entry has closed, so a next or based-on index that names an entry
		// registered after its child can also be resolved here.
		Enumeration e = reader.getStyleTable().keys();
		while (e.hasMoreElements()) {
			STD std = (STD) e.nextElement();

			W_style rtfStyle = (W_style) reader.getStyleTable().get(std);

			if (std._next >= 0) {
				if (reader.getStyleID(std._next) != null) {
					rtfStyle.set_next(reader.getStyleID(std._next));
				} else {
					if (Debug.DEBUG)
						Debug.ASSERT(false, "null", true);
				}

			}

			if (std._basedon >= 0) {
				W_style basedOnStyle = null;
				if (reader.getStyleID(std._basedon) != null) {
					basedOnStyle = reader.getStyle(std._basedon);
					// A style based on itself is skipped, and so is one whose base ID is not
					// found. Neither kind is added to a parent's childStyles or to
					// nobasedonStyles.
					if (basedOnStyle == rtfStyle) {
						continue;
					}
				} else {
					if (Debug.DEBUG)
						Debug.ASSERT(false, "null", true);
					continue;
				}

				if (std instanceof Dst_S) {
					if (basedOnStyle instanceof StyleParagraph) {
						if (((StyleParagraph) rtfStyle)._pPr != null) {
							((StyleParagraph) rtfStyle)._pPr.set_pStyle((StyleParagraph) basedOnStyle);
							((StyleParagraph) rtfStyle)._pPr.setClearTab();
						}
						if (((StyleParagraph) rtfStyle)._rPr != null) {
							((StyleParagraph) rtfStyle)._rPr.setParagraphStyle_rPr(((StyleParagraph) basedOnStyle)._rPr);
						}
					}
				} else if (std instanceof Dst_CS) {
					if (basedOnStyle instanceof StyleCharacter && ((StyleCharacter) rtfStyle)._rPr != null) {
						((StyleCharacter) rtfStyle)._rPr.set_rStyleForRTF((StyleCharacter) basedOnStyle);
					}
				} else if (std instanceof Dst_TS) {
					if (basedOnStyle instanceof StyleTable) {
						if (((StyleTable) rtfStyle)._rPr != null) {
							((StyleTable) rtfStyle)._rPr.setTableStyle_rPr(((StyleTable) basedOnStyle)._rPr);
						}
						if (((StyleTable) rtfStyle)._pPr != null) {
							((StyleTable) rtfStyle)._pPr.setTableStyle_pPr(((StyleTable) basedOnStyle)._pPr);
							((StyleTable) rtfStyle)._pPr.setClearTab();
						}
						if (((StyleTable) rtfStyle)._tblPr != null) {
							((StyleTable) rtfStyle)._tblPr.setTblStyle((StyleTable) basedOnStyle);
						}
						if (((StyleTable) rtfStyle)._trPr != null) {
							((StyleTable) rtfStyle)._trPr.setTblStyle((StyleTable) basedOnStyle);
						}
						if (((StyleTable) rtfStyle)._tcPr != null) {
							((StyleTable) rtfStyle)._tcPr.setTblStyle((StyleTable) basedOnStyle);
						}
					}
				}

				// Reached for any type whose base was found, even when the type-specific linking
				// above did not match the base's class.
				rtfStyle.set_basedOn(basedOnStyle.get_styleId());
				rtfStyle.basedon = basedOnStyle;

				if (basedOnStyle.childStyles == null) {
					basedOnStyle.childStyles = new Vector();
				}

				basedOnStyle.childStyles.add(rtfStyle);

				continue;
			} else {
				nobasedonStyles.add(rtfStyle);
			}
		}

		// 최상위 style에서 속성을 결정
		for (int i = 0; i < nobasedonStyles.size(); i++) {
			((W_style) nobasedonStyles.get(i)).setAllPropertiesAgain();
		}
	}

	/**
	 * Styles with no based-on index, collected during close; setAllPropertiesAgain is called on
	 * each of them at the end.
	 */
	private Vector nobasedonStyles = new Vector();

}
