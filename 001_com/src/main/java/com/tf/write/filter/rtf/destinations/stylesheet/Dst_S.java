/*
 * Builds one paragraph style from a stylesheet entry. The constructor sets paragraph defaults and
 * applies the stylesheet's default fonts. While the entry is read, STD, PAP, CHP and BRC are
 * offered each control word in that order. On close the collected properties are completed, named,
 * flagged and registered with the reader and the document. The style is then tied to a paragraph
 * base style if one is found.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.PAP;
import com.tf.write.filter.xmlmodel.w.StyleParagraph;
import com.tf.write.filter.xmlmodel.w.W_style;

public final class Dst_S extends STD {

	public Dst_S(RTFReader reader) {
		// Index 0 makes the style the default on close; Dst_STYLESHEET uses this constructor for
		// entries it opens without an index.
		this(reader, 0);
	}

	public Dst_S(RTFReader reader, int idx) {
		super(reader, idx);

		pSty = new StyleParagraph();
		brc = new BRC(this.reader);
		chp = new CHP(this.reader, brc);
		pap = new PAP(this.reader, brc);

		// default paragraph property 초기화
		pap.initParaProps(false);

		// Default Font를 Setting
		if (this.reader.getFont(this.reader.getDstRTF().stshfloch) != null) {
			// Each default font is applied only when the reader finds a font for that index,
			// filling the ascii, h_ansi and fareast slots in turn.
			chp.get_rPr().set_rFonts_ascii(this.reader.getFont(this.reader.getDstRTF().stshfloch).get_name());
		}

		if (this.reader.getFont(this.reader.getDstRTF().stshfhich) != null) {
			chp.get_rPr().set_rFonts_h_ansi(this.reader.getFont(this.reader.getDstRTF().stshfhich).get_name());
		}

		if (this.reader.getFont(this.reader.getDstRTF().stshfdbch) != null) {
			chp.get_rPr().set_rFonts_fareast(this.reader.getFont(this.reader.getDstRTF().stshfdbch).get_name());
		}
	}

	@Override
	public final void close() {
		super.close();

		if (pap != null) {
			pap.removeEmptyListObject();
			pSty.set_pPr(pap.makeCompleteProperties());

		}

		if (chp != null) {
			// Clears any paragraph-style run-property link before completion; the base link is set
			// again at the end once the base style is found.
			chp.get_rPr().setParagraphStyle_rPr(null);
			pSty._rPr = chp.makeCompleteProperties();
		}

		pSty.set_name(_name);
		pSty.set_aliases(_aliases);
		pSty.set_styleId(reader.getStyIDMgr().generateStyleID(_name));
		if (pSty._pPr != null) {
			// The paragraph properties point at the style's own ID, which exists only after
			// generateStyleID above, and generateStyleID needs the name from super.close().
			pSty._pPr.set_pStyle(pSty.get_styleId());
		}

		if (this.isAutoupd()) {
			pSty.set_autoRedefine(true);
		}
		if (this.isHidden()) {
			pSty.set_hidden(true);
		}
		if (this.isSemihidden()) {
			pSty.set_semiHidden(true);
		}
		if (this.isPersonal()) {
			pSty.set_personal(true);
		}
		if (this.isCompose()) {
			pSty.set_personalCompose(true);
		}
		if (this.isReply()) {
			pSty.set_personalReply(true);
		}
		if (_rsid >= 0) {
			pSty.set_rsid(_rsid);
		}

		if (_index == 0) // default 이면
		{
			pSty.set_default(true);
		}

		reader.addStyle(this, pSty);
		reader.getWordDocument().addStyle(pSty);

		// The lookup runs even for -1; the condition below ignores the result in that case. A self
		// reference returns after registration, so the style stays registered.
		W_style basedOnStyle = reader.getStyle(_basedon);
		if (_basedon != -1 && pSty._rPr != null && basedOnStyle != null) {
			if (basedOnStyle instanceof StyleParagraph) {
				if (basedOnStyle == pSty) {
					return;
				}
				pSty._rPr.setParagraphStyle_rPr(((StyleParagraph) basedOnStyle)._rPr);
				pSty._pPr.set_pStyle((StyleParagraph) basedOnStyle);
			}
		}

	}

	@Override
	public final boolean handleControlWord(ControlWord cw) {
		return super.handleControlWord(cw) || pap.handleControlWord(cw) || chp.handleControlWord(cw) || brc.handleControlWord(cw);
	}

	@Override
	public final boolean handleControlWord(ControlWord cw, int param) {
		return super.handleControlWord(cw, param) || pap.handleControlWord(cw, param) || chp.handleControlWord(cw, param) || brc.handleControlWord(cw, param);
	}

	private CHP chp = null;
	private PAP pap = null;
	private BRC brc = null;

	private StyleParagraph pSty = null;
}
