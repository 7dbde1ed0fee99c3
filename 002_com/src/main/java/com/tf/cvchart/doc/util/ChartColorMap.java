package com.tf.cvchart.doc.util;

/**
 * Class that has a color map of chart element 
 * 
 */
public final class ChartColorMap{

	/**
	 * Fill colours are looked up in this table by series or point index modulo its 56 entries.
	 */
	public static final byte fillColorMap[] = {
		0x28, 0x29,	0x2a, 0x2b, 0x2c, 0x2d, 0x2e,
		0x2f, 0x30, 0x31, 0x32, 0x33, 0x34, 0x35,
		0x36, 0x37, 0x1d, 0x24, 0x23, 0x22, 0x25,
		0x20, 0x26, 0x21, 0x15, 0x14, 0x12, 0x19,
		0x11, 0x09, 0x0e, 0x17, 0x04, 0x13, 0x03,
		0x02, 0x01, 0x1e, 0x06, 0x07, 0x00, 0x27,
		0x10, 0x1b, 0x0d, 0x1a, 0x18, 0x1c, 0x08,
		0x0b, 0x05, 0x0a, 0x16, 0x0c, 0x1f, 0x0f
	};

	/**
	 * The marker table holds the same kind of entries as fillColorMap in a different order, so one
	 * index gives different fill and marker colours.
	 */
	public static final byte markColorMap[] = {
		0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36,
		0x37, 0x1d, 0x24, 0x23, 0x22, 0x25, 0x20,
		0x26, 0x21, 0x15, 0x14, 0x12, 0x19, 0x11,
		0x09, 0x0e, 0x17, 0x04, 0x13, 0x03, 0x02,
		0x01, 0x1e, 0x06, 0x00, 0x27, 0x10,
		0x1b, 0x0d, 0x1a, 0x18, 0x1c, 0x08, 0x0b,
		0x05, 0x0a, 0x16, 0x0c, 0x1f, 0x0f,	0x28,
		0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e,	0x2f,
	};
	
	/**
	 * Returns the default color of Chart instance.
	 * 
	 * @param parameter : FillColor(0)  | MarkColor(1), 
	 * @param defaultIndex : original index by seriesIndex(for LineChartDoc) or pointIndex(for PieChartDoc)
	 * @param newIndex : index used instead of defaultIndex when toUseNewIndex is set. 
	 * @param toUseNewIndex : if this parameter is 'true' and newIndex is not negative value, newIndex will be used as index. 
	 */
	public static final byte getDefaultColor(byte parameter, int defaultIndex, int newIndex, boolean toUseNewIndex) {
		byte nColor = 0;
	
		switch( parameter) {
			case 0:
				// A negative newIndex falls back to defaultIndex; a negative defaultIndex gives a
				// negative remainder and so throws ArrayIndexOutOfBoundsException.
				defaultIndex = toUseNewIndex && ( newIndex >= 0) ? newIndex : defaultIndex;
				// The modulo wraps large indexes; for example index 60 uses entry 60 % 56 = 4.
				nColor = fillColorMap[defaultIndex % fillColorMap.length];
			break;
	
			case 1:
				defaultIndex = toUseNewIndex && ( newIndex >= 0) ? newIndex : defaultIndex;
				nColor = markColorMap[defaultIndex % markColorMap.length];
			break;
		}
	
		// A parameter other than 0 or 1 returns 0.
		return nColor;
	}
}
