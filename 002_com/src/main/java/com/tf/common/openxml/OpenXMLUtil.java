package com.tf.common.openxml;

import java.util.ArrayList;

/**
 * utility class for openxml.
 */
public final class OpenXMLUtil {

    /**
     * 이중배열 형태로 파싱한다.
     *
     * @param str 파스하는 문자열
     * @param delimiter0 첫번째 구분자
     * @param delimiter1 두번째 구분자
     * @return 파싱된 문자열 이중배열
     * @throws NullPointerException str 또는 delimiter가 null인 경우
     */
    public static String[][] parseDelimitedString(String str, String delimiter0, String delimiter1) throws NullPointerException {
        // Splits on delimiter1 first, then each piece on delimiter0. For example, "a,b;c" with ";"
        // and "," gives {{a,b},{c}}.
        String[] temp = parseDelimitedString(str, delimiter1);
        String[][] ret = new String[temp.length][];
        for (int i = 0; i < temp.length; i++) {
            ret[i] = parseDelimitedString(temp[i], delimiter0);
        }
        return ret;
    }

    /**
     * 문자열을 구분 기호로 구분하여 각각의 문자열로 만든다.
     *
     * @param str 파스하는 문자열
     * @param delimiter 구분자
     * @return 파싱된 문자열 배열
     * @throws NullPointerException str 또는 delimiter가 null인 경우
     */
    public static String[] parseDelimitedString(String str, String delimiter) throws NullPointerException {
        if (str == null || delimiter == null) {
            throw new NullPointerException();
        }
        // An empty delimiter would make indexOf keep matching at prevpos without advancing, so the
        // whole string is returned as one piece.
        if (delimiter.isEmpty()) {
            return new String[] { str };
        }

        ArrayList<String> list = new ArrayList<String>();

        int prevpos = 0;
        int pos = 0;
        // Empty pieces are kept. "a,,b" gives {a, "", b}, and "" gives one empty string.
        while ((pos = str.indexOf(delimiter, prevpos)) >= 0) {
            list.add(str.substring(prevpos, pos));
            prevpos = pos + delimiter.length();
        }
        list.add(str.substring(prevpos));

        return list.toArray(new String[list.size()]);
    }
}
