package com.tf.common.openxml;

import java.util.HashMap;

/**
 * Numbers for the predefined OOXML element names the import handlers switch on. The
 * numbers follow the sorted order of the names (the <code>_EG_</code> group names
 * first); handlers compare against these numbers, so they must not change.
 */
public final class Predefined {

	/**
	 * There are 93 slots. Gaps stay null and get no number, so the length must reach past the
	 * highest number, 92.
	 */
	private static final String[] NAMES = new String[93];

	static {
		NAMES[0] = "_EG_EffectProperties";
		NAMES[1] = "_EG_FillProperties";
		NAMES[2] = "_EG_TextBullet";
		NAMES[3] = "_EG_TextBulletColor";
		NAMES[4] = "_EG_TextBulletSize";
		NAMES[5] = "_EG_TextBulletTypeface";
		NAMES[6] = "_EG_TextUnderlineFill";
		NAMES[7] = "_EG_TextUnderlineLine";
		NAMES[8] = "accent1";
		NAMES[9] = "accent2";
		NAMES[10] = "accent3";
		NAMES[11] = "accent4";
		NAMES[12] = "accent5";
		NAMES[13] = "accent6";
		NAMES[18] = "bodyPr";
		NAMES[23] = "col";
		NAMES[24] = "cols";
		NAMES[25] = "cs";
		NAMES[26] = "cxnSp";
		NAMES[27] = "defRPr";
		NAMES[28] = "dk1";
		NAMES[29] = "dk2";
		NAMES[31] = "ea";
		NAMES[32] = "endnotePr";
		NAMES[33] = "extLst";
		NAMES[34] = "folHlink";
		NAMES[35] = "footerReference";
		NAMES[36] = "footnotePr";
		NAMES[40] = "grpFill";
		NAMES[41] = "grpSp";
		NAMES[42] = "grpSpPr";
		NAMES[43] = "headerReference";
		NAMES[44] = "highlight";
		NAMES[45] = "hlink";
		NAMES[46] = "hlinkClick";
		NAMES[47] = "hlinkMouseOver";
		NAMES[48] = "latin";
		NAMES[49] = "ln";
		NAMES[50] = "lnSpc";
		NAMES[51] = "lockedCanvas";
		NAMES[53] = "lt1";
		NAMES[54] = "lt2";
		NAMES[56] = "numFmt";
		NAMES[57] = "numRestart";
		NAMES[58] = "numStart";
		NAMES[59] = "paperSrc";
		NAMES[61] = "pgMar";
		NAMES[62] = "pgNumType";
		NAMES[63] = "pgSz";
		NAMES[65] = "pic";
		NAMES[66] = "pos";
		NAMES[67] = "relIds";
		NAMES[69] = "schemeClr";
		NAMES[70] = "sectPr";
		NAMES[71] = "sp";
		NAMES[72] = "spPr";
		NAMES[73] = "spTree";
		NAMES[74] = "spcAft";
		NAMES[75] = "spcBef";
		NAMES[76] = "style";
		NAMES[77] = "sym";
		NAMES[78] = "tabLst";
		NAMES[80] = "theme";
		NAMES[81] = "tx1";
		NAMES[82] = "tx2";
		NAMES[84] = "txBody";
		NAMES[87] = "txbx";
		NAMES[88] = "txbxContent";
		NAMES[89] = "type";
		NAMES[91] = "wgp";
		NAMES[92] = "wsp";
	}

	private static final HashMap<String, Integer> VALUES = new HashMap<String, Integer>();

	static {
		// This block must stay after the one that fills NAMES. Static initialisers run in source
		// order, and run earlier, NAMES would still be null.
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i] != null) {
				VALUES.put(NAMES[i], Integer.valueOf(i));
			}
		}
	}

	private Predefined() {
	}

	/**
	 * @param name an element name, with or without a namespace prefix
	 * @return the number of the name, or -1 if it is not a predefined name
	 */
	public static int findByValue(String name) {
		if (name == null) {
			return -1;
		}
		// An exact match is tried first, so a name is looked up whole before any namespace prefix
		// is stripped.
		Integer value = VALUES.get(name);
		if (value == null) {
			// Only the text after the first colon is tried, so "a:ln" gives 49.
			int colon = name.indexOf(':');
			if (colon >= 0) {
				value = VALUES.get(name.substring(colon + 1));
			}
		}
		return (value == null) ? -1 : value.intValue();
	}
}
