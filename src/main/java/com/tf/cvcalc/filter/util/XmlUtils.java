package com.tf.cvcalc.filter.util;

/**
 * Text helpers for writing XML parts.
 */
public class XmlUtils {

    /**
     * Protected so that CalcXmlUtils can extend this class. The class has only static helpers, so
     * it is not meant to be instantiated.
     */
    protected XmlUtils() {
    }

    /**
     * The text made safe for element content and attribute values: the five markup characters
     * become entities and the control characters XML cannot hold (everything below 0x20 but tab,
     * line feed and carriage return, and the non-characters 0xFFFE and 0xFFFF) are written the
     * Office Open XML way, as _xHHHH_. An underscore that would read as such an escape is itself
     * escaped (_x005F_). Null gives the empty string.
     */
    public static String normalizeData(String data) {
        if (data == null) {
            return "";
        }
        // Stays null until the first character that needs replacing. Text with nothing to escape
        // is returned as the same instance, with no copy.
        StringBuilder out = null;
        int length = data.length();
        for (int i = 0; i < length; i++) {
            char c = data.charAt(i);
            String replacement = null;
            switch (c) {
                case '&': replacement = "&amp;"; break;
                case '<': replacement = "&lt;"; break;
                case '>': replacement = "&gt;"; break;
                case '"': replacement = "&quot;"; break;
                case '\'': replacement = "&apos;"; break;
                case '_':
                    // An underscore is escaped only when _xHHHH_ follows it, so denormalizeData
                    // gives the text back. For example, "_x0041_" is written as "_x005F_x0041_".
                    if (isEscapeAt(data, i)) {
                        replacement = "_x005F_";
                    }
                    break;
                default:
                    // Tab, line feed and carriage return are allowed in XML and pass through
                    // unchanged.
                    if ((c < 0x20 && c != '\t' && c != '\n' && c != '\r') || c == 0xFFFE || c == 0xFFFF) {
                        replacement = escape(c);
                    }
                    break;
            }
            if (replacement != null) {
                if (out == null) {
                    // The 16 extra chars leave room for a few entities before the builder grows.
                    out = new StringBuilder(length + 16);
                    // Copies the prefix before the first replacement, which was skipped while out
                    // was null.
                    out.append(data, 0, i);
                }
                out.append(replacement);
            } else if (out != null) {
                out.append(c);
            }
        }
        return out == null ? data : out.toString();
    }

    /** Whether the text at index starts with _xHHHH_. */
    static boolean isEscapeAt(String data, int index) {
        // Needs seven chars: '_', 'x', four hex digits and '_'. The length test comes first so the
        // charAt calls stay in range. Lower-case hex digits are accepted too.
        if (index + 7 > data.length() || data.charAt(index + 1) != 'x' || data.charAt(index + 6) != '_') {
            return false;
        }
        for (int i = index + 2; i < index + 6; i++) {
            if (Character.digit(data.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    private static String escape(char c) {
        // For example, 0x1 gives "1", padded to "_x0001_", and 0xFFFE gives "_xFFFE_".
        String hex = Integer.toHexString(c).toUpperCase();
        StringBuilder b = new StringBuilder("_x");
        for (int i = hex.length(); i < 4; i++) {
            b.append('0');
        }
        return b.append(hex).append('_').toString();
    }

    /** Reverses the _xHHHH_ escapes of a text read from a part. */
    public static String denormalizeData(String data) {
        // Null stays null here, unlike normalizeData. Text without "_x" is returned as the same
        // instance.
        if (data == null || data.indexOf("_x") < 0) {
            return data;
        }
        StringBuilder out = new StringBuilder(data.length());
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == '_' && isEscapeAt(data, i)) {
                out.append((char) Integer.parseInt(data.substring(i + 2, i + 6), 16));
                // Together with the loop's i++, this skips all seven chars of the escape.
                i += 6;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
