/*
 * Loads date/time display patterns once, when the class loads, into a table keyed by integer
 * language code, and renders the current time with them for preview. getDateTimeString resolves a
 * locale to a code through getAvailableLanguageCode and picks a pattern from that code's parsed
 * table, with overrides at some indices for 1042 and 1041. It then hands the pattern to
 * TFFormatUtil with a three-locale list. getLanguages turns the table's keys into
 * DateAndTimeLanguage items, builds them lazily under a lock, and shares them.
 */
package com.tf.common.dlg;

import com.tf.base.TFLog;
import com.tf.common.i18n.LanguageCode;
import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;
import com.tf.common.util.format.TFFormatException;
import com.tf.common.util.format.TFFormatUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * date & time format 표시 전용 클래스
 */
public class DateAndTimeFormatsForShow {
  
  private static Vector<DateAndTimeLanguage> languages;
  
  // LCID 별 표시용 format
  private static HashMap<Integer, String[][]> fmtMap = new HashMap<Integer, String[][]>();
  static {
    // The bundle follows the UI locale at class load only; a later UI locale change does not
    // reload these entries.
    TFResourceBundle bundle = TFResourceBundle.getBundle("com.tf.common.dlg.resources.TFDateAndTimeFormatResource",
        TFLocale.getUILocale(), DateAndTimeFormatsForShow.class.getClassLoader());

    // Each value is a parseFormatData table: row 1 holds the general patterns, and row 2 holds the
    // patterns used by the 1042 and 1041 overrides.
    fmtMap.put(1042, parseFormatData(bundle.getString("ID_FORMAT_SHOW_KO_KR")));
    fmtMap.put(3081, parseFormatData(bundle.getString("ID_FORMAT_SHOW_EN_AU")));
    fmtMap.put(2057, parseFormatData(bundle.getString("ID_FORMAT_SHOW_EN_UK")));
    fmtMap.put(1033, parseFormatData(bundle.getString("ID_FORMAT_SHOW_EN_US")));
    fmtMap.put(1041, parseFormatData(bundle.getString("ID_FORMAT_SHOW_JA_JP")));
    fmtMap.put(1045, parseFormatData(bundle.getString("ID_FORMAT_SHOW_PL_PL")));
    fmtMap.put(1046, parseFormatData(bundle.getString("ID_FORMAT_SHOW_PT_BR")));
    fmtMap.put(1055, parseFormatData(bundle.getString("ID_FORMAT_SHOW_TR_TR")));
    fmtMap.put(3082, parseFormatData(bundle.getString("ID_FORMAT_SHOW_ES_ES")));
    fmtMap.put(2058, parseFormatData(bundle.getString("ID_FORMAT_SHOW_ES_MX")));
    fmtMap.put(1040, parseFormatData(bundle.getString("ID_FORMAT_SHOW_IT_IT")));
    fmtMap.put(1036, parseFormatData(bundle.getString("ID_FORMAT_SHOW_FR_FR")));
    fmtMap.put(1031, parseFormatData(bundle.getString("ID_FORMAT_SHOW_DE_DE")));
    fmtMap.put(2052, parseFormatData(bundle.getString("ID_FORMAT_SHOW_ZH_CN")));
    fmtMap.put(1028, parseFormatData(bundle.getString("ID_FORMAT_SHOW_ZH_TW")));
    fmtMap.put(1039, parseFormatData(bundle.getString("ID_FORMAT_SHOW_IS_IS")));
    fmtMap.put(1032, parseFormatData(bundle.getString("ID_FORMAT_SHOW_EL_GR")));
    fmtMap.put(1050, parseFormatData(bundle.getString("ID_FORMAT_SHOW_HR_HR")));
    fmtMap.put(2070, parseFormatData(bundle.getString("ID_FORMAT_SHOW_PT_PT")));
    fmtMap.put(1030, parseFormatData(bundle.getString("ID_FORMAT_SHOW_DA_DK")));
    fmtMap.put(18441, parseFormatData(bundle.getString("ID_FORMAT_SHOW_EN_SG")));
    fmtMap.put(2055, parseFormatData(bundle.getString("ID_FORMAT_SHOW_DE_CH")));
    fmtMap.put(3084, parseFormatData(bundle.getString("ID_FORMAT_SHOW_FR_CA")));
    fmtMap.put(2060, parseFormatData(bundle.getString("ID_FORMAT_SHOW_FR_BE")));
    fmtMap.put(4108, parseFormatData(bundle.getString("ID_FORMAT_SHOW_FR_CH")));
    fmtMap.put(2064, parseFormatData(bundle.getString("ID_FORMAT_SHOW_IT_CH")));
    fmtMap.put(21514, parseFormatData(bundle.getString("ID_FORMAT_SHOW_ES_US")));
    fmtMap.put(1049, parseFormatData(bundle.getString("ID_FORMAT_SHOW_RU_RU")));
    fmtMap.put(1035, parseFormatData(bundle.getString("ID_FORMAT_SHOW_FI_FI")));
    fmtMap.put(1043, parseFormatData(bundle.getString("ID_FORMAT_SHOW_NL_NL")));
    fmtMap.put(2067, parseFormatData(bundle.getString("ID_FORMAT_SHOW_NL_BE")));
    fmtMap.put(1053, parseFormatData(bundle.getString("ID_FORMAT_SHOW_SV_SE")));
    fmtMap.put(2077, parseFormatData(bundle.getString("ID_FORMAT_SHOW_SV_FI")));
    fmtMap.put(1044, parseFormatData(bundle.getString("ID_FORMAT_SHOW_NB_NO")));
    fmtMap.put(1038, parseFormatData(bundle.getString("ID_FORMAT_SHOW_HU_HU")));
    fmtMap.put(1029, parseFormatData(bundle.getString("ID_FORMAT_SHOW_CS_CZ")));
  }
  
  private static Object lock;
  static {
    lock = new Object();
  }
  
  /**
   * '|' 로 나뉜 각 항목을 "이름;format&format..." 형식으로 파싱한다.
   * result[0] 은 이름 목록, result[i + 1] 은 i 번째 항목의 format 목록이며 "null" 항목은 null 로 둔다.
   */
  public static String[][] parseFormatData(String data) {
    // The '|' sits in a character class because split takes a regex, and a bare '|' would match
    // the empty string.
    String[] strs = data.split("[|]");
    // Example: "A;f1&f2|B;null&g1" gives result[0] = {"A","B"}, result[1] = {"f1","f2"} and
    // result[2] = {null,"g1"}.
    String[][] result = new String[strs.length + 1][];
    
    result[0] = new String[strs.length];
    for (int i = 0; i < strs.length; i++) {
      String[] subStrs = strs[i].split(";");
      
      result[0][i] = subStrs[0].trim();
      
      // Every entry needs ';' with text after it, or subStrs[1] throws
      // ArrayIndexOutOfBoundsException.
      String[] subStrs2 = subStrs[1].split("&");
      result[i + 1] = new String[subStrs2.length];
      for (int j = 0; j < subStrs2.length; j++) {
        // The literal text "null" marks an absent pattern, and its slot stays a Java null.
        if (!subStrs2[j].trim().equals("null")) {
          result[i + 1][j] = subStrs2[j].trim();
        }
      }
    }
    
    return result;
  }

  /**
   * 특정 언어의 format 으로 현재 시각을 표시한 문자열을 반환함.
   * 
   * @param loc 특정 언어에 대한 locale
   * @param formatIdx format index
   * @return 현재 시각을 format 에 맞춰 표시한 문자열
   */
  public static String getDateTimeString(Locale loc, int formatIdx) {
    int languageCode = getAvailableLanguageCode(LanguageCode.getLanguageCode(loc));
    String[][] formats = fmtMap.get(languageCode);
    if (formats == null) {
      TFLog.info(TFLog.Category.COMMON, "존재하지 않은 Locale입니다. 임시로 EN_US Locale의 format을 가져옵니다.");
      // Only formats is replaced here; languageCode keeps its value, and the 1042 and 1041
      // overrides cannot run because both codes have entries.
      formats = fmtMap.get(new Integer(1033));
    }
    
    String format = null;
    boolean specialFormat = false;
    // For this code, indices 2 and 6 take patterns 0 and 1 of row 2 instead of row 1.
    if (languageCode == 1042) { // ko_KR
      switch (formatIdx) {
      case 2:
        format = formats[2][0];
        specialFormat = true;
        break;
      case 6:
        format = formats[2][1];
        specialFormat = true;
        break;
      default:
      }
    } else if (languageCode == 1041) { // ja_JP
      // Indices 2, 5 and 6 take patterns 0, 1 and 2 of row 2.
      switch (formatIdx) {
      case 2:
        format = formats[2][0];
        specialFormat = true;
        break;
      case 5:
        format = formats[2][1];
        specialFormat = true;
        break;
      case 6:
        format = formats[2][2];
        specialFormat = true;
        break;
      default:
      }
    }
    
    // 언어 전용 format 이 없으면 일반 format 목록에서 고른다.
    if (!specialFormat) {
      // An index past the end falls back to the first pattern, so a four-pattern row with
      // formatIdx 6 yields formats[1][0]; a negative index throws.
      if (formats[1].length <= formatIdx) {
        format = formats[1][0];
      } else {
        format = formats[1][formatIdx];
      }

    }
    
    Date date = new Date();
    try {
      // The slots are filled so that localeArr[localeIndex] is always loc: slot 1 for CJK, slot 2
      // for complex script, slot 0 otherwise.
      Locale[] localeArr = new Locale[3];
      if (TFLocale.isCJK(loc)) {
        localeArr[0] = Locale.US;
        localeArr[1] = loc;
        localeArr[2] = TFLocale.SAUDI_ARABIA;
      } else if (TFLocale.isComplexScript(loc)) {
        localeArr[0] = Locale.US;
        localeArr[1] = Locale.KOREA;
        localeArr[2] = loc;
      } else {
        localeArr[0] = loc;
        localeArr[1] = Locale.KOREA;
        localeArr[2] = TFLocale.SAUDI_ARABIA;
      }
      
      int localeIndex = 0;
      if (TFLocale.isCJK(loc)) {
        localeIndex = 1;
      } else if (TFLocale.isComplexScript(loc)) {
        localeIndex = 2;
      }

      // On success the pattern is replaced by the rendered time; on TFFormatException it is only
      // logged, and the raw pattern is returned.
      format = TFFormatUtil.dateTimeFormat(format, date, localeArr, localeIndex);
    } catch (TFFormatException e) {
      TFLog.debug(TFLog.Category.COMMON, "", e);
    }
    
    return format;
  }
  
  /**
   * 표시용 format 이 없는 언어 코드를 같은 언어의 다른 언어 코드로 바꿔 반환한다.
   * 
   * @param languageCode 언어 코드
   * @return format 을 찾을 때 사용할 언어 코드
   */
  public static int getAvailableLanguageCode(int languageCode) {
    // Only 2066 (to 1042, as the DateAndTimeLanguage constructor does) and 1034 (to 3082, the
    // ES_ES key) change; the result is not checked against fmtMap.
    if (languageCode == 2066) {
      languageCode = 1042;
    } else if (languageCode == 1034) {
      languageCode = 3082;
    }
    
    return languageCode;
  }
  /*
   * 언어 리스트를 넘겨 준다.
   */
  public static Vector<DateAndTimeLanguage> getLanguages() {
    // The null check sits inside the lock, so concurrent first calls build the list once.
    synchronized (lock) {
      if (languages == null) {
        // Items follow HashMap key order and are not sorted here.
        Object[] keys = fmtMap.keySet().toArray();
        languages = new Vector<DateAndTimeLanguage>(keys.length);
        for (int i = 0; i < keys.length; i++) {
          languages.add(new DateAndTimeLanguage(((Integer) keys[i]).intValue()));
        }
      }
    }
    
    // The shared Vector itself is returned, so a change by one caller is seen by later callers.
    return languages;
  }
}
