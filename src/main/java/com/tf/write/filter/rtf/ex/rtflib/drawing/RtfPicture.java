package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * A picture ({\pict ...}): its picture properties ({\*\picprop ...}), its size and format words,
 * then its data in hexadecimal.
 */
public class RtfPicture extends RtfContainer {

	/** bytes a line of the hexadecimal data holds. */
	private static final int BYTES_PER_LINE = 64;

	/**
	 * Lowercase hex digits, indexed by the four bits of each half byte.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** the picture properties, or null. */
	private RtfPictureProperty picProp = null;

	/** the picture data. */
	private byte[] pictData = null;

	public RtfPicture(Writer writer) {
		this(null, writer);
	}

	public RtfPicture(RtfContainer parent, Writer writer) {
		super(parent, writer);
		addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_PICTURE));
	}

	/**
	 * @return	the picture properties, made on the first call.
	 */
	public RtfPictureProperty getPicProp() {
		if (picProp == null) {
			picProp = new RtfPictureProperty(this, writer);
		}
		return picProp;
	}

	/**
	 * set the picture data.
	 */
	public void setPictData(byte[] data) {
		this.pictData = data;
	}

	public byte[] getPictData() {
		return pictData;
	}

	protected void writePrefix() throws IOException {
		writeGroupMark(true);
		writeControlWord("pict");
	}

	/**
	 * A null array writes no data; an empty one writes only an empty string.
	 */
	protected void writeContent() throws IOException {
		// the picture properties come before the size and format words
		writeChildren();
		writeProperties();
		if (pictData != null) {
			StringBuilder line = new StringBuilder(BYTES_PER_LINE * 2);
			for (int i = 0; i < pictData.length; i++) {
				// A new line starts every 64 bytes, including before the first; 130 bytes give
				// lines of 128, 128 and 4 hex digits.
				if (i % BYTES_PER_LINE == 0) {
					if (line.length() > 0) {
						write(line.toString());
						line.setLength(0);
					}
					writeLineSeparator();
				}
				// The mask drops sign extension, so the byte -1 gives "ff".
				line.append(HEX[(pictData[i] >> 4) & 0xf]).append(HEX[pictData[i] & 0xf]);
			}
			write(line.toString());
		}
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
