package com.tf.show.filter.binary.im;

import com.tf.base.TFLog;
import com.tf.common.i18n.CharacterType;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.filter.binary.record.ImageBulletDataAtom;
import com.tf.show.filter.binary.record.TextBytesAtom;
import com.tf.show.filter.binary.record.TextCharsAtom;
import com.tf.show.filter.binary.record.TextHeaderAtom;
import com.tf.show.filter.binary.util.FilterUtilities;
import com.tf.show.util.ShowDocUtil;
import com.tf.show.util.UnitConverter;
import com.seltatec.io.RoBinary;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class TextConverter {

	/**
	 * StyleTextProp 레코드를 파싱하여 DefaultStyledDocument에 속성을 삽입 한다.
	 */
	public static void parseMasterTextAttribute(int nTextType, String str,
			int[] values, DefaultStyledDocument doc, IShape shape) {
		ShowDoc showDoc = (ShowDoc) shape.getContainer()
				.getDrawingGroupContainer();

		int pos = 0;
		int length = 0;
		if (values != null) {
			try {

				if (str == null) {
					length = 1;
				} else {
					length = str.length();
					doc.insertString(0, str, null);
				}
				int nTmpLength = 0;

				MasterStyleTextType nMaster = MasterStyleTextType
						.getMasterTextStyleByTextType(nTextType);
				int wPaehaType = 0;
				while (nTmpLength < length) {

					SimpleAttributeSet attr = AttributeSetCache
							.getSharedSimpleAttributeSet();

					int nParaLength = DFUtil.readSInt4(values, pos);
					nTmpLength += nParaLength;
					pos += 4;
					wPaehaType = DFUtil.readSInt2(values, pos);
					if (wPaehaType > 4)
						wPaehaType = 4;
					// Master의 분류는 type의 Hierachy별 정렬인데 해당 속성은 범위를 가지도록 되어 있다. 즉,
					// Hierachy는 char범위를 가지도 되어어있다...하지만 실제 넣을때는 4가 최대값이다.
					Style masterStyle = ShowDocUtil.getMaster(showDoc, shape
							.getContainer()).getMasterTextStyle(nMaster,
							wPaehaType);

					ShowStyleConstants.setLevel(attr, wPaehaType);
					pos += 2;

					doc.setParagraphAttributes1(nTmpLength - nParaLength, nParaLength,
							attr, true);
					// ////////////////////////////////////////////////////////////////////////////
					// 해당 부분에 Master Style 적용
					// ////////////////////////////////////////////////////////////////////////////
					Element root = doc.getDefaultRootElement();

					int cnt = root.getElementCount();
					for (int i = 0; i < cnt; i++) {
						Element para = root.getElement(i);

						if (nTmpLength - nParaLength <= para.getStartOffset()) {
							if (para.getStartOffset() < nTmpLength) {

								doc.setLogicalStyle(para.getStartOffset(),
										masterStyle, false);
							} else
								break;
						}
					}

					AttributeSetCache.releaseSharedSegment(attr);
				}
			} catch (Exception e) {
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
	}

	/**
	 * 불릿 on/off와 관련된 값을 속성 집합에 적용하는 메소드
	 * 
	 * @param attr
	 *            값을 적용할 속성 집합
	 * @param before
	 *            Masking값
	 * @param bulletFlags
	 *            속성값
	 */
	public static void setBulletOn(MutableAttributeSet attr, int before,
			int bulletFlags) {
		if (compareAttr(before, 1)) {
			ShowStyleConstants.setBulletOn(attr, compareAttr(bulletFlags,
					1));
		}
		if (compareAttr(before, 2)) {
			ShowStyleConstants.setBulletFontOn(attr, compareAttr(bulletFlags,
					2));
		}
		if (compareAttr(before, 4)) {
			ShowStyleConstants.setBulletColorOn(attr, compareAttr(bulletFlags,
					4));
		}
		if (compareAttr(before, 8)) {
			ShowStyleConstants.setBulletSizeOn(attr, compareAttr(bulletFlags,
					8));
		}
	}

	/**
	 * 글꼴 스타일 값을 bit 단위로 처리하는 메소드
	 */
	public static void setFontStyleOn(MutableAttributeSet attr, int before,
			int attrAfter) {
		if (compareAttr(before, 1)) {
			ShowStyleConstants.setBold(attr, compareAttr(attrAfter,
					1));
		}
		if (compareAttr(before, 2)) {
			ShowStyleConstants.setItalic(attr, compareAttr(attrAfter,
					2));
		}
		if (compareAttr(before, 4)) {
			ShowStyleConstants.setUnderline(attr, compareAttr(attrAfter,
					4) ? 2 : 0);
		}
		if (compareAttr(before, 16)) {
			ShowStyleConstants.setShadow(attr, compareAttr(attrAfter,
					16));
		}
		if (compareAttr(before, 512)) {
			ShowStyleConstants.setEmboss(attr, compareAttr(attrAfter,
					512));
		}
		if (compareAttr(before, 128)) {
			ShowStyleConstants.setVerticalTextNumber(attr, compareAttr(
					attrAfter, 128));
		}
	}

	public static void parseCharacterAttribute(String str, int[] values,
			DefaultStyledDocument doc, boolean bWithDummyBullet) {
		int pos = 0;
		int length = 0;
		if (values != null) {
			try {
				if (str == null) {
					length = 1;
				} else {
					length = str.length() + 1;
				}
				int nTmpLength = 0;
				int masks;
				// 문단 속성 run은 읽지 않고 건너뛴다.
				while (nTmpLength < length) {
					nTmpLength += (DFUtil.readSInt4(values, pos));
					pos += 4;
					masks = DFUtil.readSInt4(values, pos + 2);
					pos += 6;
					pos += ((masks & 0xf) != 0) ? 2 : 0;
					pos += ((masks & 0x80) == 0x80) ? 2 : 0;
					pos += ((masks & 0x10) == 0x10) ? 2 : 0;
					pos += ((masks & 0x40) == 0x40) ? 2 : 0;
					pos += ((masks & 0x20) == 0x20) ? 4 : 0;
					pos += ((masks & 0x100) == 0x100) ? 2 : 0;
					pos += ((masks & 0x200) == 0x200) ? 2 : 0;
					pos += ((masks & 0x400) == 0x400) ? 2 : 0;
					pos += ((masks & 0x800) == 0x800) ? 2 : 0;
					pos += ((masks & 0x1000) == 0x1000) ? 2 : 0;
					pos += ((masks & 0x2000) == 0x2000) ? 2 : 0;
					pos += ((masks & 0x4000) == 0x4000) ? 2 : 0;
					pos += ((masks & 0x8000) == 0x8000) ? 2 : 0;
					pos += ((masks & 0x10000) == 0x10000) ? 2 : 0;
					pos += ((masks & 0x40000) == 0x40000
							|| (masks & 0x20000) == 0x20000
							|| (masks & 0x80000) == 0x80000) ? 2 : 0;
					pos += ((masks & 0x200000) == 0x200000) ? 2 : 0;
				}

				nTmpLength = 0;
				boolean bPrevSymbol = false;
				int nSymbolCount = 0;
				int nSearchPos = 0;
				float lastFontSize = -1;
				SimpleAttributeSet attr = AttributeSetCache
						.getSharedSimpleAttributeSet();
				while (nTmpLength < length) {

					int nCharLength = DFUtil.readSInt4(values, pos);
					nTmpLength += (nCharLength);

					pos += 4;
					masks = DFUtil.readSInt4(values, pos);
					pos += 4;
					int exIndex = -1;
					if ((masks & 0x0000ffff) != 0) {
						int propValue = DFUtil.readSInt2(values, pos);
						setFontStyleOn(attr, masks, propValue);
						if ((masks & 0x0000fc00) != 0) {

							exIndex = ((propValue & 0x0000fc00) >> 8) / 4;

							ShowStyleConstants.setDummyExBulletIndex(attr, exIndex);
						} else if (bWithDummyBullet) {
							ShowStyleConstants.setDummyExBulletIndex(attr, 0);
						}
						pos += 2;
					} else if (bWithDummyBullet) {
						ShowStyleConstants.setDummyExBulletIndex(attr, 0);
					}

					if ((masks & 0x00010000) == 0x00010000) {

						ShowStyleConstants.setFontIndexLatin(attr,
								DFUtil.readSInt2(values, pos));
						pos += 2;
					}
					if ((masks & 0x00200000) == 0x00200000) {

						ShowStyleConstants.setFontIndexAsia(attr,
								DFUtil.readSInt2(values, pos));
						pos += 2;
					}
					if ((masks & 0x00400000) == 0x00400000) {

						ShowStyleConstants.setFontIndexCs(attr,
								DFUtil.readSInt2(values, pos));
						pos += 2;
					}
					if ((masks & 0x00800000) == 0x00800000) {

						ShowStyleConstants.setFontIndexSymbol(attr,
								DFUtil.readSInt2(values, pos));
						pos += 2;
					}

					if ((masks & 0x00020000) == 0x00020000) {
						int fontSize = (int)DFUtil.readSInt2(values, pos);
						ShowStyleConstants.setFontSize(attr,
								fontSize);
						pos += 2;
					}
					if ((masks & 0x00040000) == 0x00040000) {
						long tmp = FilterUtilities.textColorToMsoColor(
								DFUtil.readUInt4(values, pos));
						MSOColor msoColor = new MSOColor((int) tmp);
						if (msoColor.getType() != 8 ||
							msoColor.getValue() < ColorSchemeKey.values().length) {
							FillFormat fillFormat = new FillFormat();
							fillFormat.setColor(msoColor);
							ShowStyleConstants.setFillFormat(attr, fillFormat);
						} // color scheme 인덱스가 범위를 벗어나면 색을 적용하지 않는다.
						pos += 4;
					}
					if ((masks & 0x00080000) == 0x00080000) {
						ShowStyleConstants.setScriptPercent(attr,
								DFUtil.readSInt2(values, pos));
						pos += 2;
					}
					if (str == null) {
						doc.setEmptyCharacterAttributes(attr);
					} else {
						if (nCharLength == 1
								&& str.length() > (nTmpLength - nCharLength)
								&& str.charAt(nTmpLength - nCharLength) == '\n' 
								&& lastFontSize != -1
								&& nTmpLength > 0
								&& str.charAt(nTmpLength - nCharLength - 1) != '\n') {
							ShowStyleConstants.setFontSize(attr,
									lastFontSize); // 개행 문자에는 직전 run의 fontSize를 적용한다.
						} else if (str.length() == nTmpLength - nCharLength
								&& lastFontSize != -1) {

							ShowStyleConstants.setFontSize(attr, lastFontSize);
						}
						doc.setCharacterAttributes2(nTmpLength - nCharLength,
								nCharLength, attr, false);

						lastFontSize = attr.isDefined(1) ? ShowStyleConstants
								.getFontSize(attr) : -1;
						if (attr.isDefined(17)) {
							SimpleAttributeSet sattr = AttributeSetCache
									.getSharedSimpleAttributeSet();

							bPrevSymbol = false;
							nSearchPos = nTmpLength - nCharLength;
							nSymbolCount = 0;
							for (int i = nTmpLength - nCharLength; i < nTmpLength; i++) {
								boolean bSymbol = false;
								if (str.length() > i) {
									char chCom = str.charAt(i);

									if (((chCom & 0xF000) == 0xF000 || CharacterType
											.getType(chCom) == 5))
										bSymbol = true;// 0xF000 대역 이후 문자와 Private use 문자를 심볼로 취급
								}
								if (i == 0)
									bPrevSymbol = bSymbol;
								if (bPrevSymbol != bSymbol) {

									ShowStyleConstants.setSymbol(sattr,
											bPrevSymbol);
									doc.setCharacterAttributes1(nSearchPos,
											nSymbolCount, sattr, false);
									bPrevSymbol = bSymbol;

									nSearchPos = i;
									nSymbolCount = 1;
								} else
									nSymbolCount++;

							}
							if (nSymbolCount > 0) {
								ShowStyleConstants.setSymbol(sattr,
										bPrevSymbol);
								doc.setCharacterAttributes1(nSearchPos,
										nSymbolCount, sattr, false);
							}
							AttributeSetCache.releaseSharedSegment(sattr);
						}
					}
					attr.removeAttributes(attr);
				}
				AttributeSetCache.releaseSharedSegment(attr);
			} catch (Exception e) {
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
	}

	public static void parseExBulletAttribute(DefaultStyledDocument doc,
			ExBulletInfoAtom exBulleInfo, MContainer shapeContainer, ShowDoc pptDoc) {
		if (doc == null || exBulleInfo == null)
			return;
		try {
			int[] values = exBulleInfo.getData();
			int textLength = (int) exBulleInfo.getRecordLength();

			int nTmpLength = 0;
			int nCnt = 0;
			while (nTmpLength < textLength) {
				SimpleAttributeSet attr = AttributeSetCache
						.getSharedSimpleAttributeSet();
				int masks = DFUtil.readSInt4(values, nTmpLength);
				nTmpLength += 4;
				if ((masks & 0x00800000) == 0x00800000) {
					int nBulletBlipRef = DFUtil.readSInt2(values, nTmpLength);
					if (nBulletBlipRef != -1 && shapeContainer != null) {
						ImageBulletDataAtom bulletAtom = ((ImageBulletDataAtom) (shapeContainer
								.getChildren())[nBulletBlipRef]);
						int format = DFUtil.getTFImageType(bulletAtom.winType);
						RoBinary imgData = bulletAtom.getBlip().getTFImageData();

						pptDoc.getImageBulletContainer().addImage(
								nBulletBlipRef + 1, format, imgData,
								1);

						ShowStyleConstants.setBulletImageOn(attr, true);
						ShowStyleConstants.setBulletImageIndex(attr,
								nBulletBlipRef + 1);
					}

					nTmpLength += 2;
				}
				if ((masks & 0x01000000) == 0x01000000) {
					int nAutoNumberType = DFUtil.readSInt4(values, nTmpLength);
					if (nAutoNumberType != -1
							&& ((nAutoNumberType & 0x03) == 1 || nAutoNumberType == 0))
						ShowStyleConstants.setBulletNumberOn(attr, true);

					ShowStyleConstants.setBulletNumberKind(attr, DFUtil
							.readSInt4(values, nTmpLength));
					nTmpLength += 4;
				}

				if ((masks & 0x02000000) == 0x02000000) {
					int nAutoNumberSheme = DFUtil.readSInt2(values, nTmpLength);
					ShowStyleConstants.setBulletNumberStart(attr, DFUtil
							.readSInt2(values, nTmpLength));
					nTmpLength += 2;

					if (masks == 0x02000000 || masks == 0x02800000) {
						if ((nAutoNumberSheme == 0x0001)) {
							ShowStyleConstants.setBulletNumberOn(attr, true);
							ShowStyleConstants.setBulletNumberKind(attr,
									(0x0003 << 16) | 0x00000001);
						}
					}

				}
				int nParaIndex = nCnt++;
				List<Element> paraElements = (List<Element>) (List) doc
						.findExBulletElement(nParaIndex);
				for (Element element : paraElements) {

					doc.setParagraphAttributes(element.getStartOffset(),
							element.getEndOffset() - element.getStartOffset(),
							attr, false);
				}
				if (nTmpLength < textLength) {
					masks = DFUtil.readSInt4(values, nTmpLength);

					nTmpLength += 4;
					if ((masks & 0x00100000) == 0x00100000) {
						nTmpLength += 4;
					} else if ((DFUtil.readSInt4(values, nTmpLength) & 0x00000020) == 0x00000020) {
						nTmpLength += 4;

					}
					nTmpLength += 4;
				}
				AttributeSetCache.releaseSharedSegment(attr);
			}
		} catch (Exception e) {
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}
	}

	/**
	 * TextRuler와 Indentation을 해당 문서에 적용 하는 메소드
	 */
	public static void parseIndentAttribute(DefaultStyledDocument doc,
			int[] values) {
		if (values == null)
			return;

		int masks = DFUtil.readSInt4(values, 0);

		// //////////////////////////////////
		// Read
		// //////////////////////////////////

		int pos = 4;

		SimpleAttributeSet attr = AttributeSetCache
				.getSharedSimpleAttributeSet();

		if ((masks & 2) == 2) {
			pos += 2;
		}
		if ((masks & 1) == 1) {
			ShowStyleConstants.setDefaultTabSize(attr, UnitConverter
					.pptToLog(DFUtil.readSInt2(values, pos)));
			doc.setParagraphAttributes(0, doc.getLength(), attr, false);
			pos += 2;
		}

		if ((masks & 4) == 4) {
			int tabCount = DFUtil.readSInt2(values, pos);
			pos += 2;

			if (tabCount > 0) {
				ArrayList<TabStop> tabStops = new ArrayList<TabStop>();
				for (int i = 0; i < tabCount; i++) {
					int position = UnitConverter.pptToLog(DFUtil.readSInt2(
							values, pos));
					pos += 2;
					int alignment = DFUtil.readSInt2(values, pos);
					TabStop tabStop = new TabStop(position, alignment);
					pos += 2;

					tabStops.add(tabStop);
				}
				ShowStyleConstants.setTabSet(attr, new TabSet(tabStops));

			} else {
				ShowStyleConstants.setTabSet(attr, new TabSet(null));
			}

			doc.setParagraphAttributes(0, doc.getLength(), attr, false);
		}

		AttributeSetCache.releaseSharedSegment(attr);

		int nLeft = -1;
		int nIndent = -1;

		if ((masks & 0x8) == 0x8) {
			nLeft = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}
		if ((masks & 0x100) == 0x100) {
			nIndent = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}

		SimpleAttributeSet level0Attr = makeIndentAttribute(nLeft, nIndent);

		if ((masks & 0x10) == 0x10) {
			nLeft = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}
		if ((masks & 0x200) == 0x200) {
			nIndent = UnitConverter.pptToLog((int) DFUtil
					.readSInt2(values, pos));
			pos += 2;
		}

		SimpleAttributeSet level1Attr = makeIndentAttribute(nLeft, nIndent);

		if ((masks & 0x20) == 0x20) {
			nLeft = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}
		if ((masks & 0x400) == 0x400) {
			nIndent = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}

		SimpleAttributeSet level2Attr = makeIndentAttribute(nLeft, nIndent);

		if ((masks & 0x40) == 0x40) {
			nLeft = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;

		}
		if ((masks & 0x800) == 0x800) {
			nIndent = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;
		}

		SimpleAttributeSet level3Attr = makeIndentAttribute(nLeft, nIndent);
		if ((masks & 0x80) == 0x80) {
			nLeft = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
			pos += 2;

		}
		if ((masks & 0x1000) == 0x1000) {
			nIndent = UnitConverter.pptToLog(DFUtil.readSInt2(values, pos));
		}

		SimpleAttributeSet level4Attr = makeIndentAttribute(nLeft, nIndent);

		Element root = doc.getDefaultRootElement();
		int paraCount = root.getElementCount();

		for (int i = 0; i < paraCount; i++) {
			Element paragraph = root.getElement(i);
			int level = ShowStyleConstants.getLevel(paragraph.getAttributes());

			switch (level) {
			case 0:
				if (level0Attr.getAttributeCount() > 0) {
					doc.setParagraphAttributes1(paragraph.getStartOffset(), paragraph
							.getEndOffset()
							- paragraph.getStartOffset(), level0Attr, false);
				}
				break;
			case 1:
				if (level1Attr.getAttributeCount() > 0) {
					doc.setParagraphAttributes1(paragraph.getStartOffset(), paragraph
							.getEndOffset()
							- paragraph.getStartOffset(), level1Attr, false);
				}
				break;
			case 2:
				if (level2Attr.getAttributeCount() > 0) {
					doc.setParagraphAttributes1(paragraph.getStartOffset(), paragraph
							.getEndOffset()
							- paragraph.getStartOffset(), level2Attr, false);
				}
				break;
			case 3:
				if (level3Attr.getAttributeCount() > 0) {
					doc.setParagraphAttributes1(paragraph.getStartOffset(), paragraph
							.getEndOffset()
							- paragraph.getStartOffset(), level3Attr, false);
				}
				break;
			case 4:
				if (level4Attr.getAttributeCount() > 0) {
					doc.setParagraphAttributes1(paragraph.getStartOffset(), paragraph
							.getEndOffset()
							- paragraph.getStartOffset(), level4Attr, false);
				}
			}
		}
	}

	static SimpleAttributeSet makeIndentAttribute(int nLeft, int nIndent) {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		if (nLeft != -1) {
			ShowStyleConstants.setLeftMargin(attr, nLeft);
			if (nIndent != -1) {
				nIndent -= nLeft;
			} else {
				nIndent = Integer.MAX_VALUE;
			}
		} else if (nIndent == -1) {
			nIndent = Integer.MAX_VALUE;
		}
		if (nIndent != Integer.MAX_VALUE) {
			ShowStyleConstants.setIndent(attr, nIndent);
		}

		return attr;
	}

	/**
	 * SpecialInfo run 하나를 읽어 언어 속성을 적용하고 다음 위치를 반환한다.
	 */
	public static int parseSIRun(MAtom atom, MutableAttributeSet attr, int offset) {
		int masks = DFUtil.readSInt4(atom, offset);
		int pos = offset + 4;
		if (compareAttr(masks, 1)) {
			pos += 2;
		}
		if (compareAttr(masks, 2)) {
			int langId = DFUtil.readSInt2(atom, pos);
			pos += 2;
			ShowStyleConstants.setLanguageID(attr, langId);
		}
		if (compareAttr(masks, 4)) {
			int altLangId = DFUtil.readSInt2(atom, pos);
			pos += 2;
			ShowStyleConstants.setAltLanguageID(attr, altLangId);
		}
		return pos;
	}

	public static int getTextType(MContainer shape) {
		if (shape == null)
			return -1;
		int nTextType = -1;
		TextHeaderAtom textHeader = (TextHeaderAtom) shape
				.searchRecord(3999);
		if (textHeader != null) {
			nTextType = textHeader.TxType;
		}
		return nTextType;
	}

	/**
	 * Text 레코드에서 문자열을 읽는다.
	 */
	public static String getText(MContainer shape) {
		String text = null;

		TextBytesAtom bytesAtom = (TextBytesAtom) shape
				.searchRecord(4008);
		if (bytesAtom != null) {
			int textType = getTextType(shape);
			if ((textType == 0x00) || (textType == 0x06)) {
				for (int i = 0; i < Array.getLength(bytesAtom.textBytes); i++) {
					if ((bytesAtom.textBytes[i]) == '\n') {
						bytesAtom.textBytes[i] = '\u000B';

					}
				}
			}
			text = new String(bytesAtom.textBytes);

		}

		TextCharsAtom charsAtom = (TextCharsAtom) shape
				.searchRecord(4000);
		if (charsAtom != null) {

			int textType = getTextType(shape);
			if ((textType == 0x00) || (textType == 0x06)) {
				for (int i = 0; i < Array.getLength(charsAtom.textChars); i++) {
					if (charsAtom.textChars[i] == '\n') {
						charsAtom.textChars[i] = '\u000B';

					}
				}
			}

			text = new String(charsAtom.textChars);

		}

		return text;
	}

	public static boolean compareAttr(int base, int bit) {
		return ((base & bit) == bit);
	}

	public static char[] convertShowEnterToPpt(String output) {
		char[] chEnters = output.toCharArray();
		for (int i = 0; i < output.length(); i++) {
			if (chEnters[i] == '\n') {
				chEnters[i] = '\r';
			}
		}

		return chEnters;
	}
}
