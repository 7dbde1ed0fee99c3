/*
 * Builds two static lookup tables once, when the class is initialized, from the date-and-time
 * format resource bundle of the UI locale: parsed format tables and ordinal month names, both
 * keyed by integer LCID. The format strings go through DateAndTimeFormatsForShow.parseFormatData
 * into String[][] values, while the month names are stored as the string arrays the bundle
 * returns. getOrdinalMonthName only reads the month table. Because everything is filled in the
 * static initializer, the texts reflect the UI locale in effect when the class first loads.
 */
package com.tf.common.dlg;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

import java.util.HashMap;

/**
 * Holds only static tables and a static accessor; no instance state is read or written.
 */
public class DateAndTimeFormats {
	
	/**
	 * LCID / string[][], having strings for each section 
	 */
	private static HashMap<Integer, String[][]> fmtMap;

	/**
	 * LCID / ordinal month names
	 */
	private static HashMap<Integer, String[]> monthMap;
	 
	/**
	 * Assigned last in the static initializer.
	 */
	private static Object lock;
	
	/**
	 * locale에 따른 format을 셋팅합니다.
	 *  
	 */
	static {
		// Both maps are filled only during class initialization, which the JVM completes before
		// any other thread can use the class, so callers see fully built maps.
		fmtMap = new HashMap<Integer, String[][]>();
		monthMap = new HashMap<Integer, String[]>();
		
		// The bundle is looked up with this class's own loader and the current UI locale, so one
		// set of localized strings serves all entries below.
		TFResourceBundle resource = TFResourceBundle.getBundle("com.tf.common.dlg.resources.TFDateAndTimeFormatResource",
																						 TFLocale.getUILocale(), DateAndTimeFormats.class.getClassLoader());
		
		// Each key is the LCID matching the locale suffix of its resource key, e.g. 1033 pairs
		// with EN_US and 1042 with KO_KR; each of the 35 keys is put once, so no entry replaces
		// another.
		fmtMap.put(1033, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_EN_US")));
		fmtMap.put(3081, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_EN_AU")));
		fmtMap.put(2057, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_EN_GB")));
		fmtMap.put(18441, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_EN_SG")));

		fmtMap.put(1042, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_KO_KR")));

		fmtMap.put(2052, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_ZH_CN")));
		fmtMap.put(1028, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_ZH_TW")));

		fmtMap.put(1041, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_JA_JP")));

		fmtMap.put(1031, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_DE_DE")));
		fmtMap.put(2055, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_DE_CH")));

		fmtMap.put(1036, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_FR_FR")));
		fmtMap.put(3084, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_FR_CA")));
		fmtMap.put(2060, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_FR_BE")));
		fmtMap.put(4108, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_FR_CH")));

		fmtMap.put(1040, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_IT_IT")));
		fmtMap.put(2064, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_IT_CH")));

		fmtMap.put(1034, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_ES_ES")));
		fmtMap.put(2058, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_ES_MX")));
		fmtMap.put(21514, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_ES_US")));

		fmtMap.put(2070, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_PT_PT")));
		fmtMap.put(1046, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_PT_BR")));

		fmtMap.put(1049, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_RU_RU")));

		fmtMap.put(1035, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_FI_FI")));
		fmtMap.put(1030, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_DA_DK")));
		fmtMap.put(1043, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_NL_NL")));
		fmtMap.put(2067, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_NL_BE")));
		fmtMap.put(1053, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_SV_SE")));
		fmtMap.put(2077, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_SV_FI")));
		fmtMap.put(1045, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_PL_PL")));
		fmtMap.put(1039, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_IS_IS")));
		fmtMap.put(1055, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_TR_TR")));
		fmtMap.put(1032, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_EL_GR")));
		fmtMap.put(1044, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_NB_NO")));
		fmtMap.put(1038, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_HU_HU")));
		fmtMap.put(1029, DateAndTimeFormatsForShow.parseFormatData(resource.getString("ID_FORMAT_WRITE_CS_CZ")));
		
		// Ordinal month names are stored for only four LCIDs (1032, 1045, 1049, 1029), each also
		// present in the format table; the array from getStringElements is stored as it is.
		monthMap.put(1032, resource.getStringElements("ID_ORDINAL_MONTHNAME_EL_GR"));
		monthMap.put(1045, resource.getStringElements("ID_ORDINAL_MONTHNAME_PL_PL"));
		monthMap.put(1049, resource.getStringElements("ID_ORDINAL_MONTHNAME_RU_RU"));
		monthMap.put(1029, resource.getStringElements("ID_ORDINAL_MONTHNAME_CS_CZ"));
		
		lock = new Object();
	}
	
	/**
	 * locale 에 따른 ordinal month name을 반환합니다.
	 * @param lcid locale id
	 */
	public static String[] getOrdinalMonthName(int lcid) {
		// Returns the array stored for the LCID, or null when the LCID has no entry, e.g. 1033;
		// callers receive the stored array itself, so changing its elements changes the shared
		// table.
		return monthMap.get(lcid);
	}
}
