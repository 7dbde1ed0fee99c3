package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;

import java.util.Locale;

/**
 * Locale에 관련된 정보를 가지고 있는 Utility 클래스
 */
public final class LocaleUtility {
    public static final short[] supportCountries;
    public static final Locale[] supportLocales;
    
    private static final String[] LOCALE_STRING = {
        "zh", "CN", // 중국
        "zh", "TW", // 대만
        "en", "AU", // 아스트레일리아
        "en", "GB", // 영국
        "en", "US", // 미국

        "fr", "FR", // 프랑스
        "de", "DE", // 독일
        "is", "IS", // 아이슬란드
        "it", "IT", // 이탈라아
        "ja", "JP", // 일본
        "ko", "KR", // 한국
        "pt", "BR", // 브라질
        "es", "ES", // 스페인
        "es", "MX", // 멕시코
        "tr", "TR", // 터키
        "pl", "PL", // 폴란드
        "iw", "IL", // 이스라엘
        "ar", "SA", // 사우디아라비아
        "el", "GR", // 그리스

        "hr", "HR", // 크로아티아
        "en", "SG", // 싱가포르
        "de", "CH", // 스위스독일
        "fr", "CA", // 캐나다
        "fr", "BE", // 벨기에
        "fr", "CH", // 스위스프랑스
        "it", "CH", // 스위스이탈리아
        "es", "US", // 미국 스페인어
        "ru", "RU", // 러시아

        "fi", "FI", // 핀란드
        "da", "DK", // 덴마크
        "nl", "NL", // 네덜란드
        "nl", "BE", // 플레미쉬
        "sv", "SE", // 스웨덴
        "sv", "FI", // 핀란드 스웨덴어
        "pl", "PL", // 폴란드
        "el", "GR", // 그리스
        "no", "NO", // 노르웨이

        "hu", "HU", // 헝거리
        "cs", "CZ", // 체코
        "pt", "PT", // 포루투칼
        "mk", "MK", // 마케도니아
        "sk", "SK", // 슬로바키아
        "bg", "BG", // 블루케리아
        "ro", "RO", // 루마니아
        "hr", "HR" // 크로아티아
    };

    static {
        // This array is parallel to LOCALE_STRING pairs, and entry i matches supportLocales[i], so
        // both lists must keep the same order and length.
        supportCountries = new short[] {
            86, /* 중국 */

            886, /* 대만 */
            61, /* 아스트레일리아 */
            44, /* 영국 */
            1, /* 미국 */

            33, /* 프랑스 */
            49, /* 독일 */
            354, /* 아이슬란드 */
            39, /* 이탈라아 */
            81, /* 일본 */
            82, /* 한국 */
            55, /* 브라질 */
            34, /* 스페인 */
            52, /* 멕시코 */
            90, /* 터키 */
            48, /* 폴란드 */
            972, /* 이스라엘 */
            966, /* 사우디아라비아 */
            30, /* 그리스 */
            385, /* 크로아티아 */
            
            65, /* 싱가포르 */
            41, /* 스위스독일 */
            1, /* 캐나다  */
            32, /* 벨기에  */
            41, /* 스위스프랑스  */
            41, /* 스위스이탈리아  */
            1, /* 미국 스페인어  */
            7, /* 러시아  */
            358, /* 핀란드 */
            45, /* 덴마크 */
            31, /* 네덜란드 */
            32, /* 플레미쉬 */
            46, /* 스웨덴   */
            358, /* 핀란드 스웨덴어   */
            48, /* 폴란드   */
            30, /* 그리스    */
            47, /* 노르웨이   */
            36, /* 헝거리   */
            420, /* 체코   */
            351, /* 포루투칼   */
            389, /* 마케도니아    */
            42, /* 슬로바키아    */
            359, /* 블루케리아    */
            40, /* 루마니아    */
            385 /* 크로아티아    */
        };

        // LOCALE_STRING must hold an even count, since it is read as language/country pairs.
        supportLocales = new Locale[LOCALE_STRING.length / 2];

        for(int i = 0, j = 0, n = supportLocales.length; i < n; i++, j += 2) {
            supportLocales[i] = new Locale(LOCALE_STRING[j], LOCALE_STRING[j + 1]);
        }
    }

    /**
     * 국가 코드로 Locale을 구한다.
     * @param countryCode 국가코드
     * @return Locale
     */
    public static Locale getLocale(int countryCode) {
        // Several locales share a calling code (1, 41, 32, 358); the first match wins, so 1 always
        // gives en_US and 41 always gives de_CH.
        for (int i=0; i<supportCountries.length; i++) {
            if (supportCountries[i] == countryCode) {
                return supportLocales[i];
            }
        }
        // Unknown codes fall back to the application locale, not the system locale.
        return TFLocale.getApplicationLocale();
    }

    /**
     * locale이 지원되는 locale인가를 반환한다.
     * @param locale 체크할 locale
     * @see #supportLocales
     */
    public static boolean isSupportLocale(Locale locale) {
        boolean isSupported = false;
        for(int i = 0, n = supportLocales.length; i < n; i++) {
            // A null locale throws a NullPointerException here.
            if(locale.equals(supportLocales[i])) {
                isSupported = true;
                break;
            }
        }

        return isSupported;
    }
    
    /**
     * 	Locale에 해당하는 countryCode를 반환한다.
     * 	@param locale 체크할 locale
     * 	@return country Code
     * 	@see #supportLocales
     */
    public static short getCountryCode(Locale locale){
    	// Duplicate locales in the list resolve to their first occurrence.
    	for(int i = 0, n = supportLocales.length; i < n; i++) {
            if(locale.equals(supportLocales[i])) {
               return supportCountries[i];
            }
        }
    	// Unsupported locales report 1, the same code as en_US.
    	return (short)1;
    }
}
