package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;

/**
 * Models the level text found in a list level information group.
 */
public final class Dst_LEVELTEXT extends Destination {

	Dst_LISTLEVEL dst_listlevel = null;

	boolean firstByte = true;

	public Dst_LEVELTEXT(RTFReader reader, Dst_LISTLEVEL listlevel) {
		super(reader);
		dst_listlevel = listlevel;
	}

	@Override
	public final void handleText(String text) {
		if (!text.equals("")) {
			appendText(text);
		}
	}

	@Override
	public final boolean handleControlWord(ControlWord control, int parameter) {
		boolean handled = true;

		switch (control.getKey()) {
		case 619:
			dst_listlevel.level.set_tplc(parameter);
			break;


		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public final void close() {
		String temp = _CharBuffer.toString();
		if (_CharBuffer.toString().endsWith(";")) {
			temp = _CharBuffer.toString().substring(0, _CharBuffer.toString().length()-1);
		} else {
			temp = _CharBuffer.toString().substring(0, _CharBuffer.toString().length());
		}
		dst_listlevel.levelTextString = temp;

	}

	@Override
	public final void handleBytes(byte[] data) {
		if (firstByte) {
			firstByte = false;
			if (data.length == 1) {
				// empty level text
				return;
			}

			// cut the first byte
			byte[] reducedByteData = new byte[data.length - 1];
			System.arraycopy(data, 1, reducedByteData, 0, data.length - 1);
			data = reducedByteData;

		}
		String levelTextString = CPGUtility.bytesToUnicode(data, reader.getCharset());

		// control characters below tab are level number placeholders, write them as their number
		int size = levelTextString.length();
		String modifiedLevelText = "";

		for (int i = 0; i < size; i++) {
			char locChar = levelTextString.charAt(i);
			if (locChar >='\u0000' && locChar < '\t') {
				modifiedLevelText += (int) locChar;
			}else{
				modifiedLevelText += locChar;
			}
		}
		// skip the first character after a unicode character occurred
		if(isUnicodeOccurred()){
			modifiedLevelText = modifiedLevelText.substring(1);
			setUnicodeOccurred(false);
		}

		appendText(modifiedLevelText);
	}
}
