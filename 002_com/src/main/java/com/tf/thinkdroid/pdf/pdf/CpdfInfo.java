/*
 * Reads entries of the document information dictionary held by the inherited doc and turns a named
 * entry into a GregorianCalendar or a decoded String. Both getters look up "/" plus the property
 * name and return null when the dictionary or a string entry is missing. Both throw
 * NullPointerException when no document is loaded.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.GregorianCalendar;

/**
 * 문서 정보 추출 클래스.
 */
public class CpdfInfo extends CpdfCommon {

    /**
     * 암호는 사용하지 않는다.
     */
    public CpdfInfo(String password) {
        // The password argument is ignored; the superclass receives null.
        super(null);
    }

    /**
     * 날짜 값을 추출한다.
     */
    public final GregorianCalendar getInfoDate(String property) {
        if (doc == null) {
            throw new NullPointerException();
        }

        // getDocInfo may return something other than a PDFDict, and in that case the result stays
        // null.
        Object infoDict = doc.getDocInfo();
        GregorianCalendar date = null;

        if (infoDict instanceof PDFDict) {
            PDFDict dict = (PDFDict) infoDict;
            Object obj = dict.lookup("/" + property);

            if (obj instanceof PDFString) {

                // These defaults apply when the string ends early: a value holding only a
                // four-digit year becomes January 1 of that year at 00:00:00.
                int year   = 0;
                int month  = 1;
                int day    = 1;
                int hour   = 0;
                int minute = 0;
                int second = 0;

                String date_str = ((PDFString) obj).str;
                int offset = 0;

                // Date String 에서는 차선이므로, 둘 다 지원하도록.
                if (date_str.startsWith("D:")) {
                    // Skipping the optional "D:" prefix lets the fixed digit positions below serve
                    // both forms; with the prefix, the year is read from characters 2 through 5.
                    offset = 2;
                }

                // A string with fewer than four characters after the prefix produces no date, so
                // null is returned. Only the first fourteen digits are read, and anything after
                // the seconds, such as a time-zone suffix, is ignored.
                if (offset + 4 <= date_str.length()) {

                    try {
                        year = Integer.parseInt(date_str.substring(offset + 0, offset + 4));

                        if (offset + 6 <= date_str.length())
                            month = Integer.parseInt(date_str.substring(offset + 4, offset + 6));

                        if (offset + 8 <= date_str.length())
                            day = Integer.parseInt(date_str.substring(offset + 6, offset + 8));

                        if (offset + 10 <= date_str.length())
                            hour = Integer.parseInt(date_str.substring(offset + 8, offset + 10));

                        if (offset + 12 <= date_str.length())
                            minute = Integer.parseInt(date_str.substring(offset + 10, offset + 12));

                        if (offset + 14 <= date_str.length())
                            second = Integer.parseInt(date_str.substring(offset + 12, offset + 14));
                    } catch (NumberFormatException e) {
                        // 숫자로 해석할 수 없으면 null.
                        return null;
                    }

                    // GregorianCalendar 의 month 가 0부터 시작이라 1 빼준다.
                    date = new GregorianCalendar(year, month - 1, day, hour, minute, second);
                }
            }
        }
        return date;
    }

    /**
     * 문자열 값을 추출한다.
     */
    public final String getInfoString(String property) {
        if (doc == null) {
            throw new NullPointerException();
        }

        Object infoDict = doc.getDocInfo();
        String pdf_string = null;
        if (infoDict instanceof PDFDict) {
            PDFDict dict = (PDFDict) infoDict;
            Object obj = dict.lookup("/" + property);

            if (obj instanceof PDFString) {
                String str = ((PDFString) obj).str;
                StringBuffer decoded_information = new StringBuffer();
                // A leading FE FF byte pair marks UTF-16BE text, and each following pair of char
                // values, taken as bytes, forms one 16-bit character.
                if (str.startsWith("\u00fe\u00ff")) { // UTF-16BE
                    { // FE FF 로 시작 - UTF-16BE
                        // The loop stops before a lone trailing byte, so an odd-length string
                        // drops its final byte.
                        for (int i = 2 ; i < str.length() - 1 ; i += 2) {
                            decoded_information.append(
                                    (char)( ((str.charAt(i) & 0x00FF)<<8) | (str.charAt(i+1) & 0x00FF) )
                                );
                        }
                    }
                } else {
                    // PDF DOC ENCODING
                    for (int i = 0 ; i < str.length() ; i++) {
                        // Otherwise each byte is mapped through the PDFDocEncoding table, indexed
                        // by its low eight bits.
                        decoded_information.append((char)PDFDocEncoding.enc[str.charAt(i) & 0xff]);
                    }
                }

                pdf_string = decoded_information.toString();
            }
        }
        return pdf_string;
    }


} //  CpdfInfo
