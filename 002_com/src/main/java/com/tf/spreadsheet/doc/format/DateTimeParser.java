/*
 * Converts a date or time input string into a number by trying the locale's input patterns in
 * order. The first time a parser is built, the patterns are loaded once for the class from the
 * system locale's bundle and compiled. The first pattern the handler accepts wins. Its number, and
 * optionally a format index, are kept in fields and copied to the ParseRecord. If every pattern
 * fails, NumberFormatException is thrown.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

/**
 *
 * The class to parse input string to number.
 *
 */
public class DateTimeParser {
  public DateTimeParser(CVFormatHandler formatHandler) {
    if (m_formats == null) {
      synchronized (DateTimeParser.class) {
        if (m_formats == null) {
          TFResourceBundle localeElements = TFResourceBundle.getBundle(
              "com.tf.spreadsheet.doc.format.locale.LocaleElements",
              2,
              TFLocale.getSystemLocale(), DateTimeParser.class.getClassLoader());

          String dateInputGroup[] = localeElements.getStringArray("DateInputPattern");

          Format[] formats = new Format[dateInputGroup.length / 2];
          String[] resultFormat = new String[dateInputGroup.length / 2];

          // entries come in pairs: input pattern, result format
          int parsingIdx = 0;
          int idx = 0;
          while (parsingIdx < dateInputGroup.length) {
            String pattern = dateInputGroup[parsingIdx++];
            // Patterns are compiled with the handler passed to the first parser built, and later
            // instances reuse that compiled table.
            byte[] compiledPattern = formatHandler.parseRawFormatHandleException(pattern);
            formats[idx] = new Format(pattern, compiledPattern);
            resultFormat[idx++] = dateInputGroup[parsingIdx++];
          }
          m_resultFormat = resultFormat;
          // m_formats is written last because the volatile check above tests it. A thread that
          // sees it non-null also sees m_resultFormat filled.
          m_formats = formats;
        }
      }
    }

    this.formatHandler = formatHandler;
  }

  private static String m_resultFormat[];
  private static volatile Format m_formats[];
  private CVFormatHandler formatHandler;
  private double m_number;
  private short m_index;

  public final void parse(FormatStrMgr fsMgr, ParseRecord pr, String token, boolean useDate1904) {
    _parse(fsMgr, token, useDate1904);

    pr.number = m_number;
    pr.index = m_index;
  }

  public final double parse(String token, boolean useDate1904) {
    _parse(null, token, useDate1904);

    return m_number;
  }

  private void _parse(FormatStrMgr fsMgr, String token, boolean useDate1904) {
    DataTokennizer dt = new DataTokennizer(token);

    for (int i = 0; i < m_formats.length; i++) {
      try {
        m_number = formatHandler.parseDateString(m_formats[i].m_compiledFormat, dt, useDate1904);

        if (fsMgr != null) {
          // An empty result format looks up the index of the input pattern itself. A numeric
          // string such as "14" is used directly as index 14. Any other string is looked up as a
          // format.
          if (m_resultFormat[i].equals("")) {
            m_index = fsMgr.findIndex(m_formats[i].m_strFormat);
          } else {
            try {
              m_index = Short.parseShort(m_resultFormat[i]);
            } catch (Exception e) {
              m_index = fsMgr.findIndex(m_resultFormat[i]);
            }
          }
        }

        return;
      } catch (Exception e) {
        // try the next pattern
      }

      // A failed attempt may have moved the tokenizer's cursor, so it is rewound to the header
      // before the next pattern is tried.
      dt.m_ptr = dt.m_header;
    }

    throw new NumberFormatException();
  }
}
