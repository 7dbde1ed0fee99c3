package com.tf.write.export;

/**
 * Helpers shared by the exporters.
 */
public final class ExportUtil {

    private ExportUtil() {
    }

    /**
     * The style id of a style name: the name without spaces and the characters an id may not have
     * ("Heading 1" gives "Heading1").
     */
    public static String getPureStyleId(String name) {
        // Null passes through rather than giving an empty id.
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // A name with no letter or digit gives an empty id.
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A measure as it is exported: the formats keep twips in a signed 16-bit word, so values
     * outside that range are clamped to it.
     */
    public static int getIntValue(int value) {
        // For example, 40000 becomes 32767 and -40000 becomes -32768.
        return Math.max(Short.MIN_VALUE, Math.min(value, Short.MAX_VALUE));
    }
}
