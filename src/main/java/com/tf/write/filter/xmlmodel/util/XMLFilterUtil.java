package com.tf.write.filter.xmlmodel.util;

/**
 * State and helpers shared by the XML filters. The mode tells the XML model which format it is
 * read from or written to: 0 the default (WordprocessingML 2003), 1 while a document is read through
 * the XML model, 2 for the Office Open XML (docx) filters.
 */
public final class XMLFilterUtil {

    /**
     * Static, so one value holds for every document and thread in the process; setting it for one
     * filter sets it for all.
     */
    private static int mode = 0;

    private XMLFilterUtil() {
    }

    public static synchronized int getMode() {
        return mode;
    }

    public static synchronized void setMode(int newMode) {
        mode = newMode;
    }

    /**
     * Drops from <code>text</code> the characters that XML 1.0 does not allow (control characters
     * other than tab, line feed and carriage return, lone surrogates, U+FFFE and U+FFFF).
     */
    public static String toXMLString(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = null;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            boolean ok;
            // A surrogate pair is kept whole; a lone surrogate fails the test below and is
            // dropped.
            if (Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(text.charAt(i + 1))) {
                if (sb != null) {
                    sb.append(c).append(text.charAt(i + 1));
                }
                i++;
                continue;
            }
            ok = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!ok && sb == null) {
                // On the first bad character, copy what came before it; the bad character itself
                // is never appended.
                sb = new StringBuilder(len);
                sb.append(text, 0, i);
            } else if (ok && sb != null) {
                sb.append(c);
            }
        }
        // With nothing dropped, the same String comes back; "a", U+0001, "b" gives "ab".
        return sb == null ? text : sb.toString();
    }
}
