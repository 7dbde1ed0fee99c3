/*
 * Serializes a master text style set into binary records, as character buffers copied into MAtom
 * data. createMasterStyleAtom handles text types 0, 1, 2 and 4 itself. For those types it writes
 * level 0 with fixed full property masks, then each higher level as paragraph and character runs.
 * Types 5 to 8 go to createChildMasterStyleAtom, where each level present is a level number
 * followed by the same runs. createExMasterStyleAtom builds a separate record for picture and
 * numbered bullets. PFRun, CFRun and the other writers share getBulletOn and getFontStyle to pack
 * bit flags.
 */
package com.tf.show.filter.binary.ex;

import com.tf.base.TFLog;
import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.filter.binary.im.TextConverter;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.UnitConverter;

import java.io.CharArrayWriter;
import java.io.Writer;

/**
 * This Class Consists of methods which are responsible for writing the master styles.
 *
 */
public final class MasterStyle {

	/**
	 * This method generates the structure of the Master Style for all kind of TextData which will be
	 * used for writing the DefaultStyles.
	 *
	 * @param mts -
	 *            Master Style
	 * @return MAtom -
	 *            A Master Style Atom
	 */
	public static MAtom createMasterStyleAtom(IMasterTextStyle mts, int type) {
		// Types 5 to 8 are delegated, and any other type, 3 included, matches no case, so null is
		// returned.
		MAtom atom = null;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 4:
			// Type 0 keeps a single level and the others up to five; type 6 never reaches this
			// branch.
			int count = 5;
			if (type == 0 || type == 6) {
				count = 1;
			}
			MasterStyleTextType tt = MasterStyleTextType.getMasterTextStyleByTextType(type);
			Style msl0 = mts.getMasterTextStyle(tt, 0);
			CharArrayWriter caw = new CharArrayWriter();
			// Missing last levels are left out of the count; the reader makes them from the level
			// above.
			while (count > 1 && mts.getMasterTextStyle(tt, count - 1) == null) count--;
			// Example: with levels 3 and 4 null the count drops from 5 to 3, so 3 is written and
			// only levels 1 and 2 follow as runs.
			DFUtil.writeSInt2(caw, count);
			// paragraph property mask
			DFUtil.writeSInt4(caw, 0x003FFDFF);
			// getBulletOn sets a bit only where the key is defined and its value is true.
			DFUtil.writeSInt2(caw, getBulletOn(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getBulletChar(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getBulletFontIndex(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getBulletSize(msl0));
			MSOColor msoColor = ShowStyleConstants.getBulletColorIndex(msl0);
			// A missing bullet color writes 0xFF000000 instead of going through
			// msoColorToTextColor.
			if (msoColor == null) {
				DFUtil.writeUInt4(caw, 0xFF000000);
			} else {
				DFUtil.writeUInt4(caw, FilterUtilities.msoColorToTextColor(msoColor, mts));
			}
			DFUtil.writeSInt2(caw, ShowStyleConstants.getAlignment(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getLineSpacing(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getSpaceAbove(msl0));
			DFUtil.writeSInt2(caw, ShowStyleConstants.getSpaceBelow(msl0));
			DFUtil.writeSInt2(caw, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(msl0)));
			// This second margin value is left margin plus indent, summed before the logToPpt
			// conversion.
			DFUtil.writeSInt2(caw, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(msl0)
					+ ShowStyleConstants.getIndent(msl0)));
			int size = ShowStyleConstants.getDefaultTabSize(msl0);
			// -1 means no default tab size, and then the fixed 576 (720*4/5) is written without
			// conversion.
			if (size != -1) {
				DFUtil.writeSInt2(caw, UnitConverter.logToPpt(size));
			} else {
				DFUtil.writeSInt2(caw, 720 * 4 / 5);
			}
			TabSet tabSet = ShowStyleConstants.getTabSet(msl0);
			// A tab count is followed by one position and alignment pair per stop, while no tab
			// set writes only a zero count.
			if (tabSet != null) {
				DFUtil.writeSInt2(caw, tabSet.getTabCount());
				for (int j = 0; j < tabSet.getTabCount(); ++j) {
					TabStop tabStop = tabSet.getTab(j);
					DFUtil.writeSInt2(caw, UnitConverter.logToPpt((int) tabStop.getPosition()));
					DFUtil.writeSInt2(caw, tabStop.getAlignment());
				}
			} else {
				DFUtil.writeSInt2(caw, 0);
			}
			DFUtil.writeSInt2(caw, 0);
			// The three line-break options are packed into bits 1, 2 and 4, e.g. Asian rules plus
			// hanging punctuation gives 5.
			int i = 0;
			if (ShowStyleConstants.isAsianRules(msl0)) {
				i |= 1;
			}
			if (ShowStyleConstants.isEastAsianLineBreak(msl0)) {
				i |= 2;
			}
			if (ShowStyleConstants.isHangingPunctuation(msl0)) {
				i |= 4;
			}
			DFUtil.writeSInt2(caw, i);
			DFUtil.writeSInt2(caw, 0);

			// character property mask
			DFUtil.writeSInt4(caw, 0x00EFFFFF);
			DFUtil.writeSInt2(caw, getFontStyle(msl0));
			// The Latin and complex-script indexes convert with the language fetched with false,
			// and the Asian index with the one fetched with true.
			String defaultASOLang = FilterUtilities.getLanguage(msl0, mts, false);
			String defaultFEOLang = FilterUtilities.getLanguage(msl0, mts, true);
			int fontIndex = FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexLatin(msl0),
					defaultASOLang, mts);
			DFUtil.writeSInt2(caw, fontIndex);
			fontIndex = FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexAsia(msl0), defaultFEOLang, mts);
			DFUtil.writeSInt2(caw, fontIndex);
			fontIndex = FilterUtilities.convertFontIndex(ShowStyleConstants.getFontIndexCs(msl0), defaultASOLang, mts);
			DFUtil.writeSInt2(caw, fontIndex);
			DFUtil.writeSInt2(caw, 0xFFFF);
			float f = ShowStyleConstants.getFontSize(msl0);
			// Type 2 always writes size 12 for level 0; otherwise the float is rounded, e.g. 10.5
			// becomes 11.
			if (type == 2) {
				f = 12;
			}
			DFUtil.writeSInt2(caw, Math.round(f));
			DFUtil.writeUInt4(
					caw,
					FilterUtilities.msoColorToTextColor(
							ShowStyleConstants.getFillFormat(msl0).getColor(), mts));
			DFUtil.writeSInt2(caw, 0);
			// Levels 1 and up are written as sparse runs whose own masks say which fields follow.
			// A null level among them is skipped outright, so nothing at all is written for it.
			for (int level = 1; level < count; level++) {
				// msl0 is reused to hold each higher level's style in turn.
				msl0 = mts.getMasterTextStyle(tt, level);
				if (msl0 == null) {
					continue;
				}
				SimpleAttributeSet attrs = new SimpleAttributeSet(msl0);
				MasterStyle.PFRun.writePFRun(caw, attrs, type, mts);
				// Size 12 is set on the SimpleAttributeSet built from the level style, after the
				// paragraph run is written and before the character run reads it.
				if (type == 2) {
					ShowStyleConstants.setFontSize(attrs, 12);
				}
				MasterStyle.CFRun.writeCFRun(caw, attrs, mts);
			}
			atom = (MAtom) FilterUtilities.createRecord(4003); 
			// The instance is the text type shifted left four bits, e.g. type 4 gives 0x40.
			atom.getHeader().setVerInstance(type * 0x0010);
			// Each char in the writer becomes one int of data, and the record length is that char
			// count.
			int data[] = new int[caw.size()];
			char[] cData = caw.toCharArray();
			for (int j = 0; j < caw.size(); j++) {
				data[j] = cData[j];
			}
			atom.data = data;
			atom.setRecordLength(caw.size());
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			atom = createChildMasterStyleAtom(mts, type);
			break;
		}

		return atom;
	}

	/**
	 * Creates a MasterStyleAtom defined for following types
	 * Constants - textType value
	 * CENTERBODY_TEXT - 5
	 * CENTERTITLE_TEXT - 6
	 * HALFBODY_TEXT - 7
	 * QUARTERBODY_TEXT - 8
	 * 
	 * @param mts -
	 *            MasterStyle
	 * @param textType -
	 *            textType
	 * @return - Mastertstyle atom
	 */
	private static MAtom createChildMasterStyleAtom(IMasterTextStyle mts, int textType) {

		// Type 6 keeps one level and types 5, 7 and 8 up to five.
		int count = 5;

		if (textType == 6) {
			count = 1;
		}

		CharArrayWriter car = new CharArrayWriter();
		Style msl = null;

		// get MasterStyleTextType consts
		MasterStyleTextType tt = MasterStyleTextType.getMasterTextStyleByTextType(textType);
		// Missing last levels are left out of the count; the reader makes them from the level above.
		while (count > 1 && mts.getMasterTextStyle(tt, count - 1) == null) count--;
		DFUtil.writeSInt2(car, count);
		// Each level present writes its level number, a paragraph run, then a character run, so
		// the reader can match runs to levels.
		for (int level = 0; level < count; level++) {
			msl = mts.getMasterTextStyle(tt, level);
			// A null level before the last one is only logged. Its level number and runs are left
			// out, but the count written above stays as it was.
			if (msl == null) {
				TFLog.warn(TFLog.Category.SHOW,
						"MasterStyle.createChildMasterStyleAtom() --> style for level " + tt.name()
								+ " :" + level + " is null");
			} else {
				DFUtil.writeSInt2(car, level);
				// The Style itself is passed as the attribute set here; for type 5 the paragraph
				// run also swaps margin flags.
				MasterStyle.PFRun.writePFRun(car, msl, textType, mts);
				if (textType != 6 
						&& textType != 5) {
					// Types 5 and 6 get only a zero four-byte character mask, an empty run, in
					// place of real character properties.
					MasterStyle.CFRun.writeCFRun(car, msl, mts); 
				} else {
					// empty character run
					DFUtil.writeSInt4(car, 0x00000000);
				}
			}
		}

		MAtom atom = (MAtom) FilterUtilities.createRecord(4003); 
		atom.getHeader().setVerInstance(textType * 0x0010);
		int data[] = new int[car.size()];
		char[] cData = car.toCharArray();
		for (int j = 0; j < car.size(); j++) {
			data[j] = cData[j];
		}
		atom.data = data;
		atom.setRecordLength(car.size());
		return atom;
	}

	/**
	 * This method generates the structure of the exMasterStyle For all Text Types which will be used
	 * for writing the DefaultStyles.
	 *
	 * @param mts -
	 *            MasterStyle
	 * @return MAtom -
	 *            A exMasterStyle Atom
	 */
	public static MAtom createExMasterStyleAtom(IMasterTextStyle mts, int type) {

		MAtom atom = null;

		// size picks whose styles are read, so types 7 and 8 read the styles of type 1 while other
		// types read their own.
		int size = type;

		if (type == 7 || type == 8) {
			size = 1;
		}
		// Unlike the other builders the count is not trimmed, so it stays 1 or 5 and a null level
		// writes nothing while still being counted.
		int count = 5;
		if (type == 0 || type == 6) {
			count = 1;
		}
		CharArrayWriter car = new CharArrayWriter();
		DFUtil.writeSInt2(car, count);

		MasterStyleTextType tt = MasterStyleTextType.getMasterTextStyleByTextType(size);
		Style msl1 = null;
		int totalExflag = 0x00000000;
		for (int i = 0; i < count; i++) {
			msl1 = mts.getMasterTextStyle(tt, i);
			if (msl1 == null) {
				TFLog.warn(TFLog.Category.SHOW,
						"MasterStyle.createExMasterStyleAtom() --> style for level " + tt.name()
								+ " :" + i + " is null");
			} else {
				int exMasterStyleFlag = 0x00000000;

				// A level with neither a picture nor a numbered bullet writes only a zero flag
				// word.
				boolean b2Bullet = (ShowStyleConstants.isBulletImageOn(msl1) || ShowStyleConstants.isBulletNumberOn(msl1))
								? true : false;
				if (b2Bullet == false) {
					DFUtil.writeSInt4(car, exMasterStyleFlag);
				} else {
					if (ShowStyleConstants.isBulletImageOn(msl1)) {
						exMasterStyleFlag |= 0x00800000;
					}

					// A numbered bullet sets two bits, giving 0x03000000, or 0x03800000 together
					// with a picture bullet.
					if (ShowStyleConstants.isBulletNumberOn(msl1)) {
						exMasterStyleFlag |= 0x01000000;
						exMasterStyleFlag |= 0x02000000;
					}
					DFUtil.writeSInt4(car, exMasterStyleFlag);

					totalExflag |= exMasterStyleFlag;
					// When both are on only the picture index follows; e.g. image index 3 writes
					// 2, and number kind and start are written only without a picture.
					if (ShowStyleConstants.isBulletImageOn(msl1)) {
						DFUtil.writeSInt2(car, ShowStyleConstants.getBulletImageIndex(msl1) - 1);
					} else if (ShowStyleConstants.isBulletNumberOn(msl1)) {
						DFUtil.writeSInt4(car, ShowStyleConstants.getBulletNumberKind(msl1));
						DFUtil.writeSInt2(car, ShowStyleConstants.getBulletNumberStart(msl1));
					}
				}

				// Every level present ends with a zero four-byte word, whether or not it has a
				// bullet.
				DFUtil.writeSInt4(car, 0x00000000);

			}
		}

		// totalExflag ORs every level's flag, so zero means no level had a picture or numbered
		// bullet, and the buffer built so far is dropped.
		if (totalExflag == 0x00000000) {
			// Only write ExmasterStyleAtom if this flag is not zero.
			return null;
		}

		atom = (MAtom) FilterUtilities.createRecord(4013); 
		// The instance uses type, not size, so type 7 gives 0x70 even though type 1 styles were
		// read.
		atom.getHeader().setVerInstance(type * 0x0010);
		atom.setRecordLength(car.size());
		atom.data = new int[car.size()];
		char[] cData = car.toCharArray();
		for (int j = 0; j < car.size(); j++) {
			atom.data[j] = cData[j];
		}

		return atom;
	}

	/**
	 * Combine all paragraph flags to get bullet flag.
	 *
	 * @param attrs -
	 *            Attribute Set
	 * @return int -
	 *            bullet flag
	 */
	static int getBulletOn(AttributeSet attrs) {
		// Each bit needs the key defined and the value true; a key that is defined but false
		// leaves its bit clear. E.g. bullet on and color on gives 0x0005.
		int result = 0;
		if (attrs.isDefined(86)
				&& ShowStyleConstants.isBulletOn(attrs)) {
			result |= 0x0001;
		}
		if (attrs.isDefined(93)
				&& ShowStyleConstants.isBulletFontOn(attrs)) {
			result |= 0x0002;
		}
		if (attrs.isDefined(95)
				&& ShowStyleConstants.isBulletSizeOn(attrs)) {
			result |= 0x0008;
		}
		if (attrs.isDefined(94)
				&& ShowStyleConstants.isBulletColorOn(attrs)) {
			result |= 0x0004;
		}
		return result;
	}

	/**
	 * Gets the integer value which determines font style.
	 *
	 * @param attrs -
	 *            the Attribute Set which represents style's basic attributes
	 * @return int - font style attribute
	 */
	static int getFontStyle(AttributeSet attrs) {
		// Each flag needs its key defined and a true or nonzero value, and 0x0080 is always added;
		// e.g. bold and underline give 0x0085.
		int result = 0;
		if (attrs.isDefined(3) && ShowStyleConstants.isBold(attrs)) {
			result |= 0x0001;
		}
		if (attrs.isDefined(4) && ShowStyleConstants.isItalic(attrs)) {
			result |= 0x0002;
		}
		if (attrs.isDefined(28) && ShowStyleConstants.getUnderline(attrs) != 0) {
			result |= 0x0004;
		}
		if (attrs.isDefined(6) && ShowStyleConstants.isShadow(attrs)) {
			result |= 0x0010;
		}
		if (attrs.isDefined(5) && ShowStyleConstants.isEmboss(attrs)) {
			result |= 0x0200;
		}
		result |= 0x0080;
		result &= 0x2FF;
		return result;
	}

	/**
	 * This Class represents paragraph level attributes.
	 */
	public static final class PFRun {

		/**
		 * Write pFRun.
		 *
		 * @param car -
		 *            A Stream to write the Value.
		 * @param attrs -
		 *            AttributeSet which has some paragraph level Atributes.
		 * @param type -
		 *            text Type.
		 * @return result -
		 *            Writer.
		 */
		public static Writer writePFRun(Writer car, AttributeSet attrs, int type, IMasterTextStyle mts) {
			// Mask bits follow which keys are defined, and values are then written in a fixed
			// order that differs from bit order: bullet size (0x0040) comes before bullet color
			// (0x0020), and left margin (0x0400) before margin plus indent (0x0100).
			int paragraphFlagW = 0x000000;

			if (attrs.isDefined(86)) {
				paragraphFlagW |= 0x0001;
			}
			if (attrs.isDefined(93)) {
				paragraphFlagW |= 0x0002;
			}
			if (attrs.isDefined(95)) {
				paragraphFlagW |= 0x0008;
			}
			if (attrs.isDefined(94)) {
				paragraphFlagW |= 0x0004;
			}
			if (attrs.isDefined(90)) {
				paragraphFlagW |= 0x0080;
			}
			if (attrs.isDefined(89)) {
				paragraphFlagW |= 0x0010;
			}
			if (attrs.isDefined(92)) {
				paragraphFlagW |= 0x0040;
			}
			if (attrs.isDefined(91)) {
				paragraphFlagW |= 0x0020;
			}
			if (attrs.isDefined(70)) {
				paragraphFlagW |= 0x0800;
			}
			if (attrs.isDefined(81)) {
				paragraphFlagW |= 0x1000;
			}
			if (attrs.isDefined(82)) {
				paragraphFlagW |= 0x2000;
			}
			if (attrs.isDefined(83)) {
				paragraphFlagW |= 0x4000;
			}
			if (attrs.isDefined(75)) {
				paragraphFlagW |= 0x0100;
			}
			if (attrs.isDefined(78)) {
				paragraphFlagW |= 0x0400;
			}
			if (attrs.isDefined(72)) {
				paragraphFlagW |= 0x20000;
			}
			if (attrs.isDefined(76)) {
				paragraphFlagW |= 0x40000;
			}
			if (attrs.isDefined(74)) {
				paragraphFlagW |= 0x80000;
			}

			// for type 5, a lone 0x0400 flag is written as 0x0100 instead
			if (type == 5) {
				// E.g. flags 0x0401 become 0x0101, while flags that already hold 0x0100 are left
				// unchanged.
				if (!TextConverter.compareAttr(paragraphFlagW, 0x0100)
						&& TextConverter.compareAttr(paragraphFlagW, 0x0400)) {
					paragraphFlagW |= 0x0100;
					paragraphFlagW -= 0x0400;
				}
			}

			DFUtil.writeSInt4(car, paragraphFlagW);

			/* write bullet flags */
			if ((paragraphFlagW & 15) != 0) {
				DFUtil.writeSInt2(car, MasterStyle.getBulletOn(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x0080)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getBulletChar(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x0010)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getBulletFontIndex(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x0040)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getBulletSize(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x0020)) {
				DFUtil.writeUInt4(car, FilterUtilities.msoColorToTextColor(
						ShowStyleConstants.getBulletColorIndex(attrs), mts));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x0800)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getAlignment(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x1000)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getLineSpacing(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x2000)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getSpaceAbove(attrs));
			}
			if (TextConverter.compareAttr(paragraphFlagW, 0x4000)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getSpaceBelow(attrs));
			}
			// For type 5 with only 0x0100 set, including the swapped case, that slot gets the
			// plain left margin rather than margin plus indent.
			if (type == 5
					&& (TextConverter.compareAttr(paragraphFlagW, 0x0100) && !TextConverter
							.compareAttr(paragraphFlagW, 0x0400))) {
				DFUtil.writeSInt2(car, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attrs)));
			} else {
				if (TextConverter.compareAttr(paragraphFlagW, 0x0400)) {
					DFUtil.writeSInt2(car, UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attrs)));
				}

				if (TextConverter.compareAttr(paragraphFlagW, 0x0100)) {
					DFUtil.writeSInt2(
							car,
							UnitConverter.logToPpt(ShowStyleConstants.getLeftMargin(attrs)
									+ ShowStyleConstants.getIndent(attrs)));
				}
			}
			// Any one of these three bits writes a single word that packs all three line-break
			// options, in the same bit order as level 0.
			if (TextConverter.compareAttr(paragraphFlagW, 0x40000)
					|| TextConverter.compareAttr(paragraphFlagW, 0x20000)
					|| TextConverter.compareAttr(paragraphFlagW, 0x80000)) {
				int flag = 0;
				if (ShowStyleConstants.isAsianRules(attrs)) {
					flag |= 1;
				}
				if (ShowStyleConstants.isEastAsianLineBreak(attrs)) {
					flag |= 2;
				}
				if (ShowStyleConstants.isHangingPunctuation(attrs)) {
					flag |= 4;
				}
				DFUtil.writeSInt2(car, flag);
			}
			return car;
		}
	}

	/**
	 * This Class represents Character level attributes.
	 *
	 */
	public static final class CFRun {

		/**
		 * Write CFRun.
		 *
		 * @param car -
		 *            A Stream to write the CFRun.
		 * @param attrs -
		 *            A AttributeSet which has All character Level Properties.
		 * @return result -
		 *            Writer.
		 */
		public static Writer writeCFRun(Writer car, AttributeSet attrs, IMasterTextStyle mts) {
			// Bits come from the keys that are defined, except 0x0080, which is always set, so the
			// style word is always written.
			int charFlag = 0x000000;

			if (attrs.isDefined(3)) {
				charFlag |= 0x0001;
			}
			if (attrs.isDefined(4)) {
				charFlag |= 0x0002;
			}
			if (attrs.isDefined(28)) {
				charFlag |= 0x0004;
			}
			if (attrs.isDefined(6)) {
				charFlag |= 0x0010;
			}
			if (attrs.isDefined(5)) {
				charFlag |= 0x0200;
			}
			charFlag |= 0x0080;
			if (attrs.isDefined(12)) {
				charFlag |= 0x10000;
			}
			if (attrs.isDefined(13)) {
				charFlag |= 0x200000;
			}

			if (attrs.isDefined(14)) {
				charFlag |= 0x400000;
			}

			if (attrs.isDefined(17)) {
				charFlag |= 0x800000;
			}

			// The size bit is set when either key 1 or key 24 is defined.
			if (attrs.isDefined(1)
					|| attrs.isDefined(24)) {
				charFlag |= 0x20000;
			}

			// Color needs key 38 defined and also a color defined in its fill format, otherwise no
			// color value follows.
			if (attrs.isDefined(38)
					&& ShowStyleConstants.getFillFormat(attrs).isDefined(FillFormat.COLOR)) {
				charFlag |= 0x00040000;
			}
			if (attrs.isDefined(11)) {
				charFlag |= 0x80000;
			}
			DFUtil.writeSInt4(car, charFlag);

			// This test always passes because 0x0080 is always set above.
			if ((charFlag & 0xFF) != 0) { 
				int value = MasterStyle.getFontStyle(attrs);
				DFUtil.writeSInt2(car, value);
			}

			// Both languages are fetched even when no font bit is set, since the font index
			// conversions below depend on them.
			String defaultASOLang = FilterUtilities.getLanguage(attrs, mts, false);
			String defaultFEOLang = FilterUtilities.getLanguage(attrs, mts, true);

			int fontIndex;
			if (TextConverter.compareAttr(charFlag, 0x10000)) {
				int latinFontIndex = ShowStyleConstants.getFontIndexLatin(attrs);
				fontIndex = FilterUtilities.convertFontIndex(latinFontIndex, defaultASOLang, mts);
				DFUtil.writeSInt2(car, fontIndex);
			}
			if (TextConverter.compareAttr(charFlag, 0x200000)) { 
				int asiaFontIndex = ShowStyleConstants.getFontIndexAsia(attrs);
				fontIndex = FilterUtilities.convertFontIndex(asiaFontIndex, defaultFEOLang, mts);
				DFUtil.writeSInt2(car, fontIndex);
			}
			if (TextConverter.compareAttr(charFlag, 0x400000)) {
				int csFontIndex = ShowStyleConstants.getFontIndexCs(attrs);
				fontIndex = FilterUtilities.convertFontIndex(csFontIndex, defaultASOLang, mts);
				DFUtil.writeSInt2(car, fontIndex);
			}
			// The symbol font index is written as stored, without convertFontIndex.
			if (TextConverter.compareAttr(charFlag, 0x800000)) {
				DFUtil.writeSInt2(car, ShowStyleConstants.getFontIndexSymbol(attrs));
			}
			if (TextConverter.compareAttr(charFlag, 0x20000)) {
				float fontSize = ShowStyleConstants.getFontSize(attrs);
				DFUtil.writeSInt2(car, Math.round(fontSize));
			}
			if (TextConverter.compareAttr(charFlag, 0x00040000)) {
				FillFormat fillFormat = ShowStyleConstants.getFillFormat(attrs);
				DFUtil.writeUInt4(car, FilterUtilities.msoColorToTextColor(
						fillFormat.getColor(), mts));
			}
			if (TextConverter.compareAttr(charFlag, 0x80000)) {
				// The script percent is written raw, with no unit conversion, as the last field of
				// the run.
				int percent = ShowStyleConstants.getScriptPercent(attrs);
				DFUtil.writeSInt2(car, percent);
			}
			return car;
		}
	}
}
