/*
 * Builds one table style from a stylesheet entry. It gathers character, paragraph, table, row and
 * cell properties through CHP, PAP, TAP, TRP and TCP, all sharing one BRC. Each control word goes
 * to STD first and then to these helpers in turn. Only words that none of them take fall through
 * to the shading cases here. On close the gathered parts are copied into a StyleTable, which is
 * named, flagged and registered with the reader and the document. The style is then tied to a
 * table base style if there is one.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.CHP;
import com.tf.write.filter.rtf.destinations.PAP;
import com.tf.write.filter.rtf.destinations.table.TAP;
import com.tf.write.filter.rtf.destinations.table.TCP;
import com.tf.write.filter.rtf.destinations.table.TRP;
import com.tf.write.filter.xmlmodel.w.StyleTable;
import com.tf.write.filter.xmlmodel.w.W_style;
import com.tf.write.filter.xmlmodel.w.W_tblPr;

public final class Dst_TS extends STD {

	public Dst_TS(RTFReader reader, int idx) {
		super(reader, idx);

		styleTable = new StyleTable();
		brc = new BRC(reader);
		chp = new CHP(reader, brc);
		pap = new PAP(reader, brc);
		tap = new TAP(reader, brc);
		trp = new TRP(reader);
		tcp = new TCP(reader, brc);
		// The table, row and cell helpers are initialised before any control word arrives.
		tap.init();
		trp.init();
		tcp.init();

		// default paragraph property 초기화
		pap.initParaProps(false);
	}

	public final boolean handleControlWord(ControlWord cw) {
		boolean result = true;

		// The first helper that accepts the word ends the search, so order matters: a word BRC
		// accepts never reaches TCP.
		if (super.handleControlWord(cw) || brc.handleControlWord(cw) || chp.handleControlWord(cw) || pap.handleControlWord(cw) || tap.handleControlWord(cw) || trp.handleControlWord(cw) || tcp.handleControlWord(cw)) {
			return true;
		}

		// cell shading pattern
		switch (cw.getKey()) {
		case 1271:
			// Each pattern word sets one fixed shading value on the object returned by
			// tcp.make_shd().
			tcp.make_shd().set_val(109);
			break;
		case 1272:
			tcp.make_shd().set_val(111);
			break;
		case 1273:
			tcp.make_shd().set_val(112);
			break;
		case 1274:
			tcp.make_shd().set_val(103);
			break;
		case 1275:
			tcp.make_shd().set_val(105);
			break;
		case 1276:
			tcp.make_shd().set_val(106);
			break;
		case 1277:
			tcp.make_shd().set_val(104);
			break;
		case 1278:
			tcp.make_shd().set_val(101);
			break;
		case 1279:
			tcp.make_shd().set_val(102);
			break;
		case 1280:
			tcp.make_shd().set_val(110);
			break;
		case 1281:
			tcp.make_shd().set_val(107);
			break;
		case 1282:
			tcp.make_shd().set_val(108);
			break;

		case 1320:
			// This word calls tap.init() again; the other helpers are left as they are.
			tap.init();
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	public final boolean handleControlWord(ControlWord cw, int param) {
		boolean result = true;

		if (super.handleControlWord(cw, param) || brc.handleControlWord(cw, param) || chp.handleControlWord(cw, param) || pap.handleControlWord(cw, param) || tap.handleControlWord(cw, param) || trp.handleControlWord(cw, param) || tcp.handleControlWord(cw, param)) {
			return true;
		}

		switch (cw.getKey()) {
		case 1297:
			// The fill and pattern colours come from reader.getColor, with the parameter as the
			// index.
			tcp.make_shd().set_fill(reader.getColor(param));
			break;
		case 1298:
			tcp.make_shd().set_color(reader.getColor(param));
			break;

		// shading percentage
		case 1307:
			// The parameter is divided by 100 with truncation, and only the listed buckets set a
			// value equal to the bucket. For example, 2500 gives 25 and 2599 also gives 25. 300
			// gives 3, which is not listed, so nothing changes, yet the word still counts as
			// handled.
			switch (param / 100) {
			case 5:
				tcp.make_shd().set_val(5);
				break;
			case 10:
				tcp.make_shd().set_val(10);
				break;
			case 12:
				tcp.make_shd().set_val(12);
				break;
			case 15:
				tcp.make_shd().set_val(15);
				break;
			case 20:
				tcp.make_shd().set_val(20);
				break;
			case 25:
				tcp.make_shd().set_val(25);
				break;
			case 30:
				tcp.make_shd().set_val(30);
				break;
			case 35:
				tcp.make_shd().set_val(35);
				break;
			case 37:
				tcp.make_shd().set_val(37);
				break;
			case 40:
				tcp.make_shd().set_val(40);
				break;
			case 45:
				tcp.make_shd().set_val(45);
				break;
			case 50:
				tcp.make_shd().set_val(50);
				break;
			case 55:
				tcp.make_shd().set_val(55);
				break;
			case 60:
				tcp.make_shd().set_val(60);
				break;
			case 62:
				tcp.make_shd().set_val(62);
				break;
			case 65:
				tcp.make_shd().set_val(65);
				break;
			case 70:
				tcp.make_shd().set_val(70);
				break;
			case 75:
				tcp.make_shd().set_val(75);
				break;
			case 80:
				tcp.make_shd().set_val(80);
				break;
			case 85:
				tcp.make_shd().set_val(85);
				break;
			case 87:
				tcp.make_shd().set_val(87);
				break;
			case 90:
				tcp.make_shd().set_val(90);
				break;
			case 95:
				tcp.make_shd().set_val(95);
				break;
			case 100:
				tcp.make_shd().set_val(100);
				break;
			}
			break;

		case 1308:
			// These two words are taken and ignored; in debug builds an assertion reports the
			// keyword.
			if (Debug.DEBUG)
				Debug.ASSERT(false, "\ubb34\uc2dc\ub428 : " + cw.getKeyword()); // 무시됨
			break;

		case 1309:
			if (Debug.DEBUG)
				Debug.ASSERT(false, "\ubb34\uc2dc\ub428 : " + cw.getKeyword()); // 무시됨
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	public final void close() {
		super.close();

		// The return values are not used; the style takes its table, row and cell parts from
		// tap.tblPr, trp.cur_trPr and tcp.cur_tcPr below.
		tap.makeCompleteProperties();
		trp.makeCompleteProperties();
		tcp.makeCompleteProperties();

		// Each part is copied only when present; an absent part leaves the matching StyleTable
		// field unset.
		if (chp.get_rPr() != null) {
			styleTable._rPr = chp.makeCompleteProperties();
		}
		if (pap.get_pPr() != null) {
			styleTable._pPr = pap.makeCompleteProperties();
		}
		if (tap.tblPr != null) {
			W_tblPr tblPr = tap.tblPr;
			// The layout property is removed from the table properties before they become part of
			// the style.
			tblPr.removeProperty(W_tblPr.PROP_KEY_tblLayout);
			styleTable._tblPr = tblPr;
		}
		if (trp.cur_trPr != null) {
			styleTable._trPr = trp.cur_trPr;
		}
		if (tcp.cur_tcPr != null) {
			styleTable._tcPr = tcp.cur_tcPr;
		}

		styleTable.set_name(_name);
		styleTable.set_aliases(_aliases);
		styleTable.set_styleId(reader.getStyIDMgr().generateStyleID(_name));

		if (this.isAutoupd()) {
			styleTable.set_autoRedefine(true);
		}
		if (this.isHidden()) {
			styleTable.set_hidden(true);
		}
		if (this.isSemihidden()) {
			styleTable.set_semiHidden(true);
		}
		if (this.isPersonal()) {
			styleTable.set_personal(true);
		}
		if (this.isCompose()) {
			styleTable.set_personalCompose(true);
		}
		if (this.isReply()) {
			styleTable.set_personalReply(true);
		}
		if (_rsid >= 0) {
			styleTable.set_rsid(_rsid);
		}

		if (_index == 0) // default 이면
		{
			styleTable.set_default(true);
		}

		// Registration comes before the base lookup, so the self-reference return below still
		// leaves the style registered.
		reader.addStyle(this, styleTable);
		reader.getWordDocument().addStyle(styleTable);

		W_style basedOnStyle = null;
		if (_basedon != -1) {
			if ((basedOnStyle = reader.getStyle(_basedon)) instanceof StyleTable) {
				if (basedOnStyle == styleTable) {
					return;
				}

				// Each part that is present is linked to the base style's matching part or to the
				// base style itself; missing parts are skipped.
				StyleTable basedOnStyleTable = (StyleTable) reader.getStyle(_basedon);
				if (styleTable._rPr != null) {
					styleTable._rPr.setTableStyle_rPr(basedOnStyleTable._rPr);
				}
				if (styleTable._pPr != null) {
					styleTable._pPr.setTableStyle_pPr(basedOnStyleTable._pPr);
				}
				if (styleTable._tblPr != null) {
					styleTable._tblPr.setTblStyle(basedOnStyleTable);
				}
				if (styleTable._trPr != null) {
					styleTable._trPr.setTblStyle(basedOnStyleTable);
				}
				if (styleTable._tcPr != null) {
					styleTable._tcPr.setTblStyle(basedOnStyleTable);
				}

			}

		}
	}

	private StyleTable styleTable = null;
	private BRC brc = null;
	private CHP chp = null;
	private PAP pap = null;
	private TAP tap = null;
	private TRP trp = null;
	private TCP tcp = null;

}
