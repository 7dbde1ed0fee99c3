/*
 * Builds one character style from a stylesheet entry. The inherited STD code takes the style-level
 * control words and collects the name text. Words it declines go to a CHP, which builds up the run
 * properties. On close the name is parsed and the CHP result becomes the style's run properties.
 * The flags and rsid are copied, the style is linked to a character base style, and it is
 * registered with the reader and the document.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.xmlmodel.w.StyleCharacter;
import com.tf.write.filter.xmlmodel.w.W_rPr;
import com.tf.write.filter.xmlmodel.w.W_style;

public final class Dst_CS extends STD {

	public Dst_CS(RTFReader reader, int idx) {
		super(reader, idx);

		rStyle = new StyleCharacter();
		brc = new BRC(this.reader);
		chp = new CHP(this.reader, brc);
	}

	@Override
	public final boolean handleControlWord(ControlWord cw) {
		// STD is asked first and || stops at the first true, so a word STD consumes never reaches
		// the CHP.
		return super.handleControlWord(cw) || chp.handleControlWord(cw);
	}

	@Override
	public final boolean handleControlWord(ControlWord cw, int param) {
		return super.handleControlWord(cw, param) || chp.handleControlWord(cw, param);
	}

	@Override
	public final void close() {
		// Must run first: it splits the collected text into _name and _aliases, which the lines
		// below read.
		super.close();

		W_rPr compRPR = null;
		if (chp != null) {
			compRPR = chp.makeCompleteProperties();
			rStyle.set_rPr(compRPR);
		}

		rStyle.set_name(_name);
		rStyle.set_aliases(_aliases);
		rStyle.set_styleId(reader.getStyIDMgr().generateStyleID(_name));

		if (this.isAutoupd()) {
			rStyle.set_autoRedefine(true);
		}
		if (this.isHidden()) {
			rStyle.set_hidden(true);
		}
		if (this.isSemihidden()) {
			rStyle.set_semiHidden(true);
		}
		if (this.isPersonal()) {
			rStyle.set_personal(true);
		}
		if (this.isCompose()) {
			rStyle.set_personalCompose(true);
		}
		if (this.isReply()) {
			rStyle.set_personalReply(true);
		}
		if (_rsid >= 0) {
			rStyle.set_rsid(_rsid);
		}

		if (_name.equals("Default Paragraph Font")) {
			rStyle.set_default(true);
			if (compRPR != null) {
				compRPR.removeProperty(W_rPr.PROP_KEY_sz);
				compRPR.removeProperty(W_rPr.PROP_KEY_sz_cs);
			}

		}

		if (_basedon != -1) {
			W_style style = reader.getStyle(_basedon);
			if (style instanceof StyleCharacter) {
				// When the based-on entry is not a character style, or is this very style, the
				// method returns before the addStyle calls below, so the style is not registered
				// here.
				if (style == rStyle) {
					return;
				}
				StyleCharacter base = (StyleCharacter) reader.getStyle(_basedon);
				if (rStyle._rPr != null) {
					rStyle._rPr.set_rStyleForRTF(base);
				}
			} else {
				return;
			}

		}

		reader.addStyle(this, rStyle);
		reader.getWordDocument().addStyle(rStyle);

	}

	private CHP chp = null;
	private BRC brc = null;
	private StyleCharacter rStyle = null;
}
