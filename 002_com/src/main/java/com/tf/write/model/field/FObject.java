package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.CharacterUtil;

import java.util.HashMap;

public abstract class FObject {
	
	private static HashMap<String, Integer> tblFields;

	String name;
	Story story;
	private Position startOffset;
	private Position endOffset;
	RootFieldPos root;
	FormatUtil.FieldException cause;
	boolean inResult;

	public FObject(Story story, String name, RootFieldPos root, int startOffset) {
		this.story = story;
		this.name = name;
		this.root = root;

		try {
			this.startOffset = this.story.createPosition(startOffset);
		} catch (BadLocationException e) {
			TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
		} catch (NullPointerException e) {
			TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
		}

	}

	public static FObject parse(FieldCodes text, Story story, SpecificSwitchSpec ss) throws FormatUtil.FieldException {
		int mode = 0;
		return parse(text, story, ss, mode);
	}

	public static FObject parse(FieldCodes text, Story story, SpecificSwitchSpec ss, int mode) throws FormatUtil.FieldException {
		boolean within = false;
		return parse(text, story, ss, mode, within);
	}

	public static FObject parse(FieldCodes codes, Story story, SpecificSwitchSpec ss, int mode, boolean within) throws FormatUtil.FieldException {
		PropertiesPool pp = story.document.getPropertiesPool();

		int state = 0;
		StringBuilder token = new StringBuilder();
		char c;
		int steps;
		int switchPosition = 0;

		int startFlag = -1;
		FieldProperties fp = null;

		loop: while (codes.hasNext()) {
			c = codes.next();

			switch (state) {
			case 0:
				if (CharacterUtil.isSpaceChar(c) && (mode != 5)) {
					continue;
				} else if (c == '\u0001' && codes.isBegin()) {
					// It's first character of FCode, Begin Object
					Story.Element elem = codes.getRunElementOfCurPos();
					if (elem == null) {
						TFLog.debug(TFLog.Category.WRITE, "시작 문자가 없거나 해당 런이 없다.");
						state = 1;
						continue loop;
					}

					RunProperties rp = pp.getRunProperties(elem.getAttributes());
					fp = ((rp == null) || (rp.getFieldProperties() == null)) ? fp : rp.getFieldProperties();

					startFlag = codes.getOffsetInDocument();
					state = 1;
					continue loop;
				} else if (c == '\u0001' && codes.isSeparate()) {
					// It's first character of FCode, Separate Object
					Story.Element elem = codes.getRunElementOfCurPos();
					if (elem == null) {
						TFLog.warn(TFLog.Category.WRITE, "에러당~ ㅜㅜ");

					} else {
						RunProperties rp = pp.getRunProperties(elem.getAttributes());
						if ((rp != null) && (rp.getFieldProperties() != null)) {
							fp = rp.getFieldProperties();
						}
					}

					return new _CSeparate(story, fp, codes.pos, codes.getOffsetInDocument());
				} else if (c == '\\') {
					if (within) {
						codes.previous();
						return UnquotedText.parse(codes, story, mode, within);
					}

					// It's first character of switch, next state will decide
					// which switch
					switchPosition = codes.getOffsetInDocument();
					state = 3;
					continue loop;
				} else if (c == '"') {
					if (within || (mode == 5)) {
						codes.previous();
						return UnquotedText.parse(codes, story, mode, within);
					} else {
						return QuotedText.parse(codes, story);
					}
				} else if (c == '\u0001' && codes.isEnd()) {
					// It's first character of FCode, End Object
					Story.Element elem = codes.getRunElementOfCurPos();
					if (elem == null) {
						TFLog.warn(TFLog.Category.WRITE, "에러당~ ㅜㅜ");

					} else {
						RunProperties rp = pp.getRunProperties(elem.getAttributes());
						if ((rp != null) && rp.getFieldProperties() != null) {
							fp = rp.getFieldProperties();
						}
					}
					return new _CEnd(story, fp, codes.pos, codes.getOffsetInDocument());
				} else if (((mode == 4) || (mode == 5)) && Operator.isParentheses(c)) {
					return new Operator(story, String.valueOf(c), codes, codes.getOffsetInDocument());
				} else if (((mode == 1) || (mode == 2)) && (Operator.isOperatorChar(c) || Operator.isParentheses(c))) {
					if ((c == '<') || (c == '>')) {
						token.append(c);
						state = 4;
						continue loop;
					} else {
						return new Operator(story, String.valueOf(c), codes, codes.getOffsetInDocument());
					}
				} else if (((mode == 2) || (mode == 5)) && (c == ',')) {
					return new Function.Separator(story, codes.getOffsetInDocument());
				} else {
					// It's valid first character of unquoted-text, Start
					// Unquoted Text
					codes.previous();
					return UnquotedText.parse(codes, story, mode, within);
				}
			case 1:
				if (CharacterUtil.isSpaceChar(c)) {
					continue loop;
				} else if (((c == '\u0001') && (codes.isBegin() || codes.isEnd() || codes.isSeparate())) || (c == '"') || (c == '\\')) {
					// Consider next character to make decision
					codes.previous();
					break loop;
				} else if (c == "=".charAt(0)) {
					// considering Equality Operator
					token.append(c);
					break loop;
				} else {
					token.append(c);
					state = 2;
					continue loop;
				}
			case 2:
				if (CharacterUtil.isSpaceChar(c) || ((c == '\u0001') && (codes.isBegin() || codes.isEnd() || codes.isSeparate())) || (c == '"') || (c == '\\')) {
					// Consider next character to make decision
					codes.previous();
					break loop;
				} else {
					token.append(c);
					continue loop;
				}
			case 3:
				// Consider next character to make decision
				switch (c) {
				case '!':
				case '#':
				case '*':
				case '@':
					codes.previous();
					return GeneralSwitch.parse(codes, story, ss, switchPosition);
				default:
					if ((ss != null) && ss.spec.containsKey(new Character(Character.toLowerCase(c)))) {
						SpecificSwitch spSw = new SpecificSwitch(story, codes.pos, switchPosition);
						spSw.item = c;
						Boolean temp = ((ss.spec.get(new Character(Character.toLowerCase(c)))));
						boolean parameterized = (temp != null) ? temp.booleanValue() : false;
						if (parameterized) {
							FObject param = parse(codes, story, ss);
							if (param != null) {
								if (!param.isParameterizable()) {
									steps = param.getStartOffset() - codes.pos.startOffset - 1;
									codes.setOffset(steps);
								} else {
									spSw.param = param;
								}
							}
						}
						return spSw;
					} else {
						// NOTE: Malformed GS
						codes.previous();
						codes.previous();
						return UnquotedText.parse(codes, story, mode, false);
					}
				}
			case 4:
				if (((token.charAt(0) == '<') && ((c == '=') || (c == '>'))) || ((token.charAt(0) == '>') && (c == '='))) {
					// OK treat the 2chars as a operator
					token.append(c);
				} else {
					// Error case 
					codes.previous();
				}
				return new Operator(story, token.toString(), codes, codes.getOffsetInDocument() - 1);
			}
		}

		if (token.length() == 0) {
			return null;
		}

		String fieldName = token.toString();
		if (tblFields == null) {
			// Field names are stored upper-cased for case-insensitive lookup
			tblFields = new HashMap<>(75);
			tblFields.put("CreateDate".toUpperCase(), new Integer(46));
			tblFields.put("Date".toUpperCase(), new Integer(47));
			tblFields.put("EditTime".toUpperCase(), new Integer(48));
			tblFields.put("PrintDate".toUpperCase(), new Integer(49));
			tblFields.put("SaveDate".toUpperCase(), new Integer(50));
			tblFields.put("Time".toUpperCase(), new Integer(51));
			tblFields.put("Compare".toUpperCase(), new Integer(52));
			tblFields.put("DocVariable".toUpperCase(), new Integer(53));
			tblFields.put("GoToButton".toUpperCase(), new Integer(54));
			tblFields.put("If".toUpperCase(), new Integer(55));
			tblFields.put("MacroButton".toUpperCase(), new Integer(56));
			tblFields.put("Print".toUpperCase(), new Integer(57));
			tblFields.put("Author".toUpperCase(), new Integer(0));
			tblFields.put("Comments".toUpperCase(), new Integer(1));
			tblFields.put("DocProperty".toUpperCase(), new Integer(2));
			tblFields.put("FileName".toUpperCase(), new Integer(3));
			tblFields.put("FileSize".toUpperCase(), new Integer(4));
			tblFields.put("Info".toUpperCase(), new Integer(5));
			tblFields.put("Keywords".toUpperCase(), new Integer(6));
			tblFields.put("LastSavedBy".toUpperCase(), new Integer(7));
			tblFields.put("NumChars".toUpperCase(), new Integer(8));
			tblFields.put("NumPages".toUpperCase(), new Integer(9));
			tblFields.put("Anzseiten".toUpperCase(), new Integer(9));
			tblFields.put("NumWords".toUpperCase(), new Integer(10));
			tblFields.put("Subject".toUpperCase(), new Integer(11));
			tblFields.put("Template".toUpperCase(), new Integer(12));
			tblFields.put("Title".toUpperCase(), new Integer(13));
			tblFields.put("AutoNum".toUpperCase(), new Integer(14));
			tblFields.put("AutoNumLgl".toUpperCase(), new Integer(15));
			tblFields.put("AutoNumOut".toUpperCase(), new Integer(16));
			tblFields.put("BarCode".toUpperCase(), new Integer(17));
			tblFields.put("ListNum".toUpperCase(), new Integer(18));
			tblFields.put("Page".toUpperCase(), new Integer(19));
			tblFields.put("RevNum".toUpperCase(), new Integer(20));
			tblFields.put("Section".toUpperCase(), new Integer(21));
			tblFields.put("SectionPages".toUpperCase(), new Integer(22));
			tblFields.put("Seq".toUpperCase(), new Integer(23));
			tblFields.put("UserAddress".toUpperCase(), new Integer(24));
			tblFields.put("UserInitials".toUpperCase(), new Integer(25));
			tblFields.put("UserName".toUpperCase(), new Integer(26));
			tblFields.put("Index".toUpperCase(), new Integer(39));
			tblFields.put("RD".toUpperCase(), new Integer(40));
			tblFields.put("TA".toUpperCase(), new Integer(41));
			tblFields.put("TC".toUpperCase(), new Integer(44));
			tblFields.put("TOA".toUpperCase(), new Integer(42));
			tblFields.put("TOC".toUpperCase(), new Integer(45));
			tblFields.put("XE".toUpperCase(), new Integer(43));
			tblFields.put("=".toUpperCase(), new Integer(58));
			tblFields.put("Advance".toUpperCase(), new Integer(59));
			tblFields.put("Eq".toUpperCase(), new Integer(60));
			tblFields.put("Symbol".toUpperCase(), new Integer(61));
			tblFields.put("AutoText".toUpperCase(), new Integer(27));
			tblFields.put("AutoTextList".toUpperCase(), new Integer(28));
			tblFields.put("IncludePicture".toUpperCase(), new Integer(29));
			tblFields.put("IncludeText".toUpperCase(), new Integer(30));
			tblFields.put("Link".toUpperCase(), new Integer(31));
			tblFields.put("Quote".toUpperCase(), new Integer(32));
			tblFields.put("Ref".toUpperCase(), new Integer(33));
			tblFields.put("PageRef".toUpperCase(), new Integer(34));
			tblFields.put("Hyperlink".toUpperCase(), new Integer(35));
			tblFields.put("StyleRef".toUpperCase(), new Integer(36));
			tblFields.put("NoteRef".toUpperCase(), new Integer(37));
			tblFields.put("FtnRef".toUpperCase(), new Integer(38));
			tblFields.put("AddressBlock".toUpperCase(), new Integer(62));
			tblFields.put("Ask".toUpperCase(), new Integer(63));
			tblFields.put("Database".toUpperCase(), new Integer(64));
			tblFields.put("Fill-in".toUpperCase(), new Integer(65));
			tblFields.put("GreetingLine".toUpperCase(), new Integer(66));
			tblFields.put("MergeField".toUpperCase(), new Integer(67));
			tblFields.put("MergeRec".toUpperCase(), new Integer(68));
			tblFields.put("MergeSeq".toUpperCase(), new Integer(69));
			tblFields.put("Next".toUpperCase(), new Integer(70));
			tblFields.put("NextIf".toUpperCase(), new Integer(71));
			tblFields.put("Set".toUpperCase(), new Integer(72));
			tblFields.put("SkipIf".toUpperCase(), new Integer(73));
			tblFields.put("Rand".toUpperCase(), new Integer(74));
		}
		Integer fieldId = ((fieldName != null) ? tblFields.get(fieldName.toUpperCase()) : null);
		int fieldType = (fieldId != null) ? fieldId.intValue() : -1;

		switch (fieldType) {
		case 0:
			return CAuthor.parse(codes, story, fp, startFlag);
		case 1:
			return CComments.parse(codes, story, fp, startFlag);
		case 2:
			return CDocProperty.parse(codes, story, fp, startFlag);
		case 3:
			return CFileName.parse(codes, story, fp, startFlag);
		case 4:
			return CFileSize.parse(codes, story, fp, startFlag);
		case 5:
			return CInfo.parse(codes, story, fp, startFlag);
		case 6:
			return CKeywords.parse(codes, story, fp, startFlag);
		case 7:
			return CLastSavedBy.parse(codes, story, fp, startFlag);
		case 8:
			return CNumChars.parse(codes, story, fp, startFlag);
		case 10:
			return CNumWords.parse(codes, story, fp, startFlag);
		case 11:
			return CSubject.parse(codes, story, fp, startFlag);
		case 12:
			return CTemplate.parse(codes, story, fp, startFlag);
		case 13:
			return CTitle.parse(codes, story, fp, startFlag);
		case 19:
			// Number of Page
			return CPage.parse(codes, story, fp, startFlag);
		case 9:
			// NumPages & Anzseiten
			return CNumPages.parse(codes, story, fp, startFlag);
		case 18: // ListNum
		case 14: // AutoNum
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 15: // AutoNumLgl
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 16: // AutoNumOut
		case 17: // BarCode
		case 24: // UserAddress
		case 25: // UserInitials
		case 26: // UserName
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 20:
			return CRevNum.parse(codes, story, fp, startFlag);
		case 35:
			return CHyperLink.parse(codes, story, fp, startFlag);
		case 23:
			return CSeq.parse(codes, story, fp, startFlag);
		case 21:
			return CSection.parse(codes, story, fp, startFlag);
		case 22:
			return CSectionPages.parse(codes, story, fp, startFlag);
		case 27: //AutoText
		case 28: //AutoTextList
		case 29: //IncludePicture
		case 30: //IncludeText
		case 31: //Link
		case 32: //Quote
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 33:
			return CRef.parse(codes, story, fp, startFlag);
		case 34:
			return CPageRef.parse(codes, story, fp, startFlag);
		case 36:
			// StyleRef
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 37: // NoteRef
			return CNoteRef.parse(codes, story, fp, "NoteRef", startFlag);
		case 38: // FtnRef
			return CNoteRef.parse(codes, story, fp, "FtnRef", startFlag);
		case 39:
		case 40:
		case 41:
		case 42:
		case 43: // Index, RD, TA, TOA, XE
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 44:
			// TC: Complex
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 45:
			return CTOC.parse(codes, story, fp, startFlag);
		case 46:
			return CCreateDate.parse(codes, story, fp, startFlag);
		case 47:
			return CDate.parse(codes, story, fp, startFlag);
		case 48:
			return CEditTime.parse(codes, story, fp, startFlag);
		case 49:
			return CPrintDate.parse(codes, story, fp, startFlag);
		case 50:
			return CSaveDate.parse(codes, story, fp, startFlag);
		case 51:
			return CTime.parse(codes, story, fp, startFlag);
		case 52:
			// Compare
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 53:
			// DocVariable: Complex
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 54: // GoToButton
		case 55: // If
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 56:
			return CMacroButton.parse(codes, story, fp, startFlag);
		case 57:
			// Print
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 58:
			return CFormula.parse(codes, story, fp, startFlag);
		case 59:
			// Advance
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 60:
			return CEq.parse(codes, story, fp, startFlag);
		case 61:
			// Symbol
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 62:// AddressBlock
		case 63:// Ask
		case 64:// Database
		case 65:// Fill-In
		case 66:// GreetingLine
		case 67:// MergeField
		case 68:// MergeRec
		case 69:// MergeSeq
		case 70:// Next
		case 71:// NextIf
		case 72:// Set
		case 73:// SkipIf
			return _CNotImplemented.parse(codes, story, fp, fieldName, startFlag);
		case 74:
			return CRand.parse(codes, story, fp, startFlag);
		default: {
			// Stored Bookmark
			if (getBookmarkedText(fieldName, story) != null) {
				return _CBookmark.parse(codes, story, fp, fieldName, startFlag);
			} else {
				return _CUnknown.parse(codes, story, fp, fieldName, startFlag);
			}
		}
		}

	}

	public final static String getBookmarkedText(String name, Story story) {
		BookMark bm = story.document.getBookmarkManager().getBookmark(name);
		if (bm != null) {
			try {
				int start = bm.getStartOffset() + 1;
				return story.getText(start, bm.getEndOffset() - 1 - start);
			} catch (BadLocationException e) {
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
			}
		}

		return null;
	}

	public abstract String execute(FieldCallback fc, boolean update) throws FormatUtil.FieldException;

	public boolean isError() {
		return cause != null;
	}

	public boolean isParameterizable() {
		return false;
	}

	public boolean isOperator() {
		return false;
	}

	public final int getStartOffset() {
		return (startOffset != null) ? startOffset.getOffset() : 0;
	}

	public final int getEndOffset() {
		return (endOffset != null) ? endOffset.getOffset() : 0;
	}

	protected final void setEndOffset(int offset) {
		try {
			this.endOffset = this.story.createPosition(offset);
		} catch (BadLocationException e) {
			TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
		}
	}

	@Override
	public String toString() {
		return name + "(" + getStartOffset() + "," + getEndOffset() + ")";
	}
}
