package com.tf.write.filter.rtf.destinations.revtbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * {\revtbl}
 * {@link RTFReader}
 */
public final class Dst_REVTBL extends Destination {
	/**
	 * 생성자
	 * @param reader
	 */
	public Dst_REVTBL(RTFReader reader) {
		super(reader);
	}
	
	/**
	 * A unicode character, and the single character the reader hands over after its fallback, is
	 * one more piece of the name.
	 */
	public final void handleUnicode(int ucode) {
		handleText(Character.toString((char) ucode));
	}

	/*
	 * (non-Javadoc)
	 * @see com.tf.write.filter.rtf.destinations.Destination#handleText(java.lang.String)
	 */
	public final void handleText(String text) {
		// Text may come in pieces. Each piece is added to the buffer, and the combined text is
		// read as one name.
		appendText(text);
		String name = _CharBuffer.toString();
		// Only one trailing ';' is removed, e.g. "Kim;" gives "Kim"; a lone ";" gives an empty
		// name, which is skipped.
		if (name.endsWith(";")) {
			// author name 끝 처리
			name = name.substring(0, name.length() - 1);
		} else {
			// The name goes on in the next piece.
			return;
		}
		
		if (name.length() > 0) {
			// Authors are added in the order they appear in the table.
			reader.addAuthor(name);
		}
		// 끝났으므로 초기화
		deleteText();
	}
}
