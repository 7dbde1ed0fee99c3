package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.format.locale.LocaleCode;

import java.util.Hashtable;
import java.util.Locale;

/**
 * 
 * <p>
 * 제목: LocaleTable
 * <p>
 * 설명: locale 정보를 담고 있는 테이블
 * <p>
 */
public final class LocaleTable {

    /**
     * LCID 코드와 Locale의 매핑 테이블
     */
    private static final Hashtable m_table = new Hashtable(LocaleCode.CODE_LOCALE.length);

    /**
     * DateFormatSymbols Table
     */
    private static final Hashtable m_dateSymboltable = new Hashtable(3);
    
    /**
     * year Table
     */
    private static final Hashtable m_yeartable = new Hashtable(3);

    
    /**
     * CJK locale인가? 중국어, 한국어, 일본어인 경우에 true이다.
     */
    private static boolean m_bCJKLocale = false;

    static {
        // Each row of CODE_LOCALE is read as an LCID string key at [0] and its Locale at [1]; a
        // later row with the same key replaces the earlier one.
        for (int i = 0; i < LocaleCode.CODE_LOCALE.length; i++) {
            m_table.put(LocaleCode.CODE_LOCALE[i][0],
                    LocaleCode.CODE_LOCALE[i][1]);
        }

        // The CJK flag is fixed once, from the system locale at class load; later changes to the
        // system locale are not seen by isCJKLocale().
        String systemLocale = TFLocale.getSystemLocale().toString();
        // Only these four exact language_COUNTRY strings count as CJK, so a plain "ko" or "ja_JP"
        // with a variant gives false.
        if (systemLocale.equals("ko_KR") || systemLocale.equals("ja_JP")
                || systemLocale.equals("zh_TW") || systemLocale.equals("zh_CN")) {
            m_bCJKLocale = true;
        } else {
            m_bCJKLocale = false;
        }
    }

    /**
     * 주어진 LCID에 해당하는 Locale을 얻는다.
     * 
     * @param lcid
     * @return Locale
     * @throws LocaleException
     */
    public static final Locale getLocale(String lcid) throws LocaleException {
        Locale locale = null;
        
        // A null lcid fails here with a NullPointerException, because Hashtable does not accept
        // null keys.
        locale = (Locale) m_table.get(lcid);
        
        // 탑재된 Locale이 아닌 경우는 Default locale($-409)을 사용하도록 한다.
        if (locale == null) {
            // "$-F800" and "$-F400" are the only unknown codes that throw instead of falling back
            // to "$-409".
            if (lcid.equalsIgnoreCase("$-F800")) {
                throw new LocaleException("$-F800");
            } else if (lcid.equalsIgnoreCase("$-F400")) {
                throw new LocaleException("$-F400");
            } else {
                // If "$-409" itself is missing from the table, this returns null.
                locale = (Locale)m_table.get("$-409");
            }
        }

        return locale;
    }

    /**
     * Returns the cached DateFormatSymbols instance for the system locale.
     * @return the DateFormatSymbols instance for the system locale
     */
    public static DateFormatSymbols getDateFormatSymbols() {
        return getDateFormatSymbols(TFLocale.getSystemLocale());
    }

    /**
     * Returns the cached DateFormatSymbols instance for the specified locale,
     * creating it on first use.
     * @param locale a locale
     * @return the DateFormatSymbols instance for the specified locale
     */
    public static synchronized DateFormatSymbols getDateFormatSymbols(Locale locale) {
        // The cache is keyed by Locale and never cleared, so each distinct locale keeps one shared
        // symbols instance for the life of the class.
        DateFormatSymbols symbols = (DateFormatSymbols) m_dateSymboltable.get(locale);
        if (symbols == null) {
            symbols = new DateFormatSymbols(locale);
            m_dateSymboltable.put(locale, symbols);
        }
        return symbols;
    }
    
    /**
     * 지정된 언어에 대한 연도 정보를 갖는 년도 테이블 객체를 구한다.
     * @param locale 언어
     * @return 연도 정보를 갖는 년도 테이블 객체
     */
    public static synchronized YearTable getYearTable(Locale locale) {
        // A null result is not cached, so a locale without year data is parsed again on every
        // call.
        YearTable year = (YearTable) m_yeartable.get(locale);
        if (year == null) {
            year = extractYearTable(locale);
            if (year != null) {
                m_yeartable.put(locale, year);
            }
        }
        return year;
    }
    
    /**
     * 지정된 언어에 대한 연도 정보를 날짜/시간 포맷 문자열로부터 추출하여 새로운 년도 테이블 객체를 구한다.
     * @param locale 언어
     * @return 연도 정보를 갖는 년도 테이블 객체
     */
    private static YearTable extractYearTable(Locale locale) {
        YearTable yearTable = null;
        try {
            YearTable year = new YearTable();
            String[] yearTags = LocaleTable.getDateFormatSymbols(locale).getYearTable();
            // The tag array is laid out as a count n, then n 1900-based numbers, n 1904-based
            // numbers, n shortest names, n short names and n long names, so its length must be 1 +
            // 5n. For example, n=2 needs 11 entries, and the 1904 block starts at index 3.
            int count = Integer.parseInt(yearTags[0]);
            // A count of 0 leaves yearTable as null rather than producing an empty table.
            if (count != 0) {
                int index = 0;
                /* 1900 데이터 추출 */
                year.year1900 = new long[count];
                for (int idx = index; idx < count; idx++) {
                    year.year1900[idx] = Long.parseLong(yearTags[idx + 1]);
                }
                // This skips the count slot and the 1900 block, so index now points at the first
                // 1904 entry.
                index = index + 1 + count;
                
                /* 1904 데이터 추출 */
                year.year1904 = new long[count];
                for (int idx = index; idx < index + count; idx++) {
                    year.year1904[idx - index] = Long.parseLong(yearTags[idx]);
                }
                index = index + count;
                
                /* 가장 짧은 년도 이름 데이터 추출 */
                year.shortestYearName = new String[count];
                for (int idx = index; idx < index + count; idx++) {
                    year.shortestYearName[idx - index] = yearTags[idx];
                }
                index = index + count;
                
                /* 짧은 년도 이름 데이터 추출 */
                year.shortYearName = new String[count];
                for (int idx = index; idx < index + count; idx++) {
                    year.shortYearName[idx - index] = yearTags[idx];
                }
                index = index + count;
                
                /* 긴 년도 이름 데이터 추출 */
                year.yearName = new String[count];
                for (int idx = index; idx < index + count; idx++) {
                    year.yearName[idx - index] = yearTags[idx];
                }
                yearTable = year;
            }
        } catch (Exception e) {
            // Any parse error or short array (NumberFormatException, ArrayIndexOutOfBounds) is
            // swallowed and reported as null.
            yearTable = null;
        }
        return yearTable;
    }

    /**
     * CJK locale인가? 중국어, 한국어, 일본어인 경우에 true이다.
     */
    public static final boolean isCJKLocale() {
        return m_bCJKLocale;
    }
    
    /**
     * 연도 정보 테이블
     */
    public static final class YearTable {
        
        /**
         * 1900 기준 연도 번호를 담고 있는 배열
         */
        long[] year1900 = null;
        
        /**
         * 1904 기준 연도 번호를 담고 있는 배열
         */
        long[] year1904 = null;
        
        /**
         * 가장 짧은 년도 이름을 담고 있는 문자열 배열
         */
        String[] shortestYearName = null;
        
        /**
         * 짧은 년도 이름을 담고 있는 문자열 배열
         */
        String[] shortYearName = null;
        
        /**
         * 긴 년도 이름을 담고 있는 문자열 배열
         */
        String[] yearName = null;
        
        /**
         * 지정된 형식의 연도 이름을 담고 있는 문자열 배열을 구한다.
         * @param type 연도 형식
         * @return 연도 이름을 담고 있는 문자열 배열
         */
        public final String[] getYearStrings(int type) {
            // Any type other than 2 or 3, including 1, returns the shortest names. Any of these
            // arrays may be null if they were never filled.
            switch (type) {
            case 1:
                return shortestYearName;
            case 2:
                return shortYearName;
            case 3:
                return yearName;
            default:
                return shortestYearName;
            }
        }
        
        /**
         * 지정된 기준에 대한 연도 번호를 담고 있는 배열을 구한다.
         * @param year1904 1904 기준인지 여부
         * @return 연도 번호를 담고 있는 배열
         */
        public final long[] getYearNumbers(boolean year1904) {
            if (year1904) {
                return this.year1904;
            } else {
                return this.year1900;
            }
        }
    }
}
