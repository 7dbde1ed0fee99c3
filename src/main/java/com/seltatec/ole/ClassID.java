package com.seltatec.ole;

/**
 * Class ids of the root storages of the documents written, as stored in a compound
 * file (the first three fields little-endian).
 */
public final class ClassID {

	/** {64818D10-4F9B-11CF-86EA-00AA00B929E8} PowerPoint 97-2003 presentation */
	public static final byte[] CLSID_POWERPOINT = toBytes("64818D10-4F9B-11CF-86EA-00AA00B929E8");

	/** {00020820-0000-0000-C000-000000000046} Excel 97-2003 workbook */
	public static final byte[] CLSID_EXCEL = toBytes("00020820-0000-0000-C000-000000000046");

	private ClassID() {
	}

	/**
	 * Takes a GUID in printed form; for example, 64818D10 is stored as 10 8D 81 64, and the last
	 * eight bytes keep their order.
	 */
	private static byte[] toBytes(String guid) {
		String hex = guid.replace("-", "");
		byte[] raw = new byte[16];
		for (int i = 0; i < 16; i++) {
			raw[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		byte[] result = new byte[16];
		// Data1 (4 bytes), Data2 and Data3 (2 bytes each) are little-endian
		result[0] = raw[3];
		result[1] = raw[2];
		result[2] = raw[1];
		result[3] = raw[0];
		result[4] = raw[5];
		result[5] = raw[4];
		result[6] = raw[7];
		result[7] = raw[6];
		System.arraycopy(raw, 8, result, 8, 8);
		return result;
	}
}
