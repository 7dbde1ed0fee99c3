package com.tf.spreadsheet.filter.biff;

/**
 * OBJ의 하위 레코드를 읽는다.
 */

public final class CVObjParser {

	/** 입력되는 스트림 */
	private byte[] m_buf;

	/** 현재 위치 */
	private int m_offset;

	/**
	 * Length of the current subrecord, read by readLength.
	 */
	private int m_subLength;

	private int m_type;

	/** OLE 아이디 */
	public String m_oleId = null;

	/** 매크로가 있는지 아닌지 */
	public boolean b_macro;

	public byte[] macroFormula;

	private CVFormulaImporter formulaImporter;

	/**
	 * Constructor
	 * 
	 * @param buf
	 *            입력되는 스트림
	 * @param importer
	 *            수식 파서
	 */
	public CVObjParser(byte[] buf, CVFormulaImporter importer) {
		m_buf = buf;
		m_offset = 0;
		formulaImporter = importer;
		parse();
	}

	/**
	 * buf[offset]부터 읽는다. 다 읽고 나면 offset은 2 증가한다.
	 * 
	 * @return short값
	 */
	private final int readShort() {
		// Little-endian unsigned 16-bit value, e.g. bytes 0x34 0x12 give 0x1234.
		int val = (m_buf[m_offset] & 0xff) | ((m_buf[m_offset + 1] & 0xff) << 8);
		m_offset += 2;
		return val;
	}

	/**
	 * 정수의 하위 1바이트를 두 자리 헥스 스트링으로 바꾼다.
	 * 
	 * @param value
	 *            헥스 스트링으로 바꿀 값
	 * @return 헥스 스트링
	 */
	public static String toHexString(int value) {
		String str;
		if (value == 0) {
			str = "00";
		} else {
			// A negative byte gives eight hex digits, of which the last two are kept: -1 gives
			// "FF".
			str = Integer.toHexString(value).toUpperCase();
			int len = str.length();
			if (len == 1) {
				str = "0" + str;
			} else if (len > 2) {
				str = str.substring(len - 2);
			}
		}
		return str;
	} // END toHexString

	/**
	 * 하위레코드의 길이를 읽는다.(2바이트);
	 */
	private void readLength() {
		m_subLength = readShort();
	}

	/**
	 * len 바이트만큼 offset을 진행한다.
	 * 
	 * @param len
	 *            offset값
	 */
	private void skip(int len) {
		m_offset += len;
	}

	/**
	 * 현재 위치에서 len 바이트를 더 읽을 수 있는지 확인한다.
	 * 
	 * @param len
	 *            읽을 바이트 수
	 * @return 읽을 수 있으면 true
	 */
	private boolean hasRemaining(int len) {
		// Guards every read so that a truncated buffer ends the parse instead of throwing
		// ArrayIndexOutOfBoundsException.
		return len >= 0 && len <= m_buf.length - m_offset;
	}

	/**
	 * 매크로(0x04)와 그림 수식(0x09) 하위 레코드만 읽고 나머지는 건너뛴다. 0x00을 만나면 끝낸다.
	 */
	private void parse() {
		while (hasRemaining(2)) {
			m_type = readShort();
			switch (m_type) {

			case 0x00:
				return; // finishes the OBJ record.

			case 0x09:
				if (!hasRemaining(4)) {
					return;
				}
				readLength();
				int picLen = readShort();
				// picLen data bytes are skipped before the four bytes read as the OLE id.
				skip(picLen);
				if (!hasRemaining(4)) {
					return;
				}
				// The four bytes are read in little-endian order, so bytes 01 02 03 04 give
				// "04030201".
				String ax = toHexString(m_buf[m_offset + 3])
						+ toHexString(m_buf[m_offset + 2])
						+ toHexString(m_buf[m_offset + 1])
						+ toHexString(m_buf[m_offset]);
				m_offset += 4;
				m_oleId = ax;
				break;

			case 0x04:
				b_macro = true;

				if (!hasRemaining(8)) {
					return;
				}
				readShort();
				int nameindex = readShort();
				// Masking with 0x00EF clears bit 4 as well as the high byte, so 0x0013 gives 0x03.
				nameindex = nameindex & 0x00EF;

				skip(4);

				if (!hasRemaining(nameindex)) {
					return;
				}
				byte[] buf = new byte[nameindex];
				System.arraycopy(m_buf, m_offset, buf, 0, nameindex);
				if (formulaImporter != null) {
					// Only the last macro subrecord's formula is kept; it stays null when no
					// importer was given.
					macroFormula = formulaImporter.getParsedExprForObjectParsedFormula(buf);
				}

				skip(nameindex);
				// The parse goes on right after the formula bytes.
				break;

			default:
				if (!hasRemaining(2)) {
					return;
				}
				readLength();
				skip(m_subLength);
				continue;
			} // switch
		}
	}

	/**
	 * OLE 아이디를 리턴한다.
	 * 
	 * @return OLE 아이디
	 */
	public final String getOleId() {
		return m_oleId;
	}
} // END CVOBJ PARSER
