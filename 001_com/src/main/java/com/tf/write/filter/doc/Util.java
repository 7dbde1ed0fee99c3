/*
 * Static helpers for the doc filter: decoding 0/1 flags, reading 16-bit strings and extended
 * string tables from a Struct, filling annotation properties from a revision mark, and forcing a
 * color's alpha byte to opaque.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.RMark;
import com.tf.write.filter.doc.xmlcontrol.XCAnnotation;
import com.tf.write.filter.xmlmodel.w.HDate;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

public final class Util {

	public static boolean isONOrOFF(final int val) {
		boolean b = true;
		switch (val) {
		case 0x1:
			b = true;
			break;
		case 0x0:
			b = false;
			break;
		// Any value other than 0 or 1 yields false once the debug assertion passes.
		default:
			if (JDebug.DEBUG)
				JDebug.ASSERT(false, "Invalid Value", true);
			b = false;
			break;
		}
		return b;
	}

	public static String getPascalTypeStr(final Struct rawData, int offset, final int length) {
		int i = 0;
		StringBuffer sb = new StringBuffer(length);
		int ch;
		// Reads at most length 16-bit units and stops early at the first zero unit, casting each
		// unit straight to char.
		while (i < length) {
			ch = rawData.getUINT16At(offset);
			if (ch == 0) {
				return sb.toString();
			} else {
				sb.append((char) ch);
			}
			offset += 2;
			++i;
		}

		return sb.toString();
	}

	/**
	 * string table 구조체
	 */
	public static Vector<String> getSTTBF(Struct rawData, int offset) {
		// Only the form starting with 0xFFFF is read; any other first word returns null.
		if (rawData.getUINT16At(offset) == 0xFFFF) { // Extend form이다.

			offset += 2;

			int cData = rawData.getUINT16At(offset);
			offset += 2;

			Vector<String> vString = new Vector<String>(cData);

			// This word after the count is only logged and does not affect parsing.
			int extData = rawData.getUINT16At(offset);
			offset += 2;

			if (JDebug.DEBUG)
				JDebug.NOTIFY("string 갯수 다음 2byte(x)는 무엇일까....--: " + extData);

			for (int i = 0; i < cData; i++) {
				int cchData = rawData.getINT16At(offset);
				offset += 2;
				String temp = getPascalTypeStr(rawData, offset, cchData); // 한글이 2byte로 되어 있는것인지 확인할 것
				vString.addElement(temp);
				// The offset advances by the declared count, not by the characters kept, so a
				// string cut at an embedded zero still leaves the next entry aligned.
				offset += 2 * cchData;
			}

			return vString;
		} else {
			return null;
		}
	}

	/**
	 * Annotation의 Id값단위를 저장하는 메소 todo interface화 할것.
	 */
	public static void setAnnoAttrs(WordDoc doc, RMark mark, AnnotationProperties anno, AnnotationManager m_annotationManager) {
		// The id is taken before the counter moves, so this annotation gets the current value and
		// the counter advances only when isFNoIncreaseId is true.
		String sAnnoId = Integer.toString(doc.get_atnId());

		if (mark.isFNoIncreaseId()) {
			doc.inceaseAtnId();
		}

		XCAnnotation xcAnno = new XCAnnotation(doc);

		if (sAnnoId != null) {
			xcAnno.set_annotationPr_ID(doc, anno, sAnnoId, -1, m_annotationManager);
		}

		if (mark.getIbst() != null) {
			String sAuthor = doc.getSttbfs().getSttbfRMarkAt(mark.getIbst());
			if (sAuthor != null) {
				anno.setAuthor(sAuthor);
			} else {
				// A lookup that returns null stores a tab as the author.
				anno.setAuthor("\t");
			}
		}

		if (mark.getDttm() != null) {
			String dttm = null;
			HDate hdate = mark.getDttm().getHDate();
			if (hdate != null) {
				// Formats with a literal trailing Z, and a missing HDate falls back to a newly
				// created date.
				dttm = hdate.format("yyyy-MM-dd'T'HH:mm:ss'Z'");
			}
			if (dttm != null) {
				anno.setCreateDate(dttm);
			} else {
				anno.setCreateDate(AnnotationManager.createNewDate());
			}
		}
	}

	/**
	 * 알파 값이 있는 색상을 OPAQUE(255)한 색상으로 변환한다. Color를 파라미터로 받을 경우 Color를 리턴하지만
	 * AutoableColor를 Color로 변환할 경우 색상값을 얻을때 정확한 값이 아니게됨으로 AutoableColor로 리턴한다.
	 */
	public static AutoableColor createOpaqueColorValue(AutoableColor color) {
		// AUTO is compared by identity and returned as it is; otherwise the top byte is set, e.g.
		// 0x80112233 becomes 0xFF112233.
		return (color == AutoableColor.AUTO) ? AutoableColor.AUTO : new AutoableColor(0xFF000000 | color.getRGB());
	}

}
