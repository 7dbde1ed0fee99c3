package com.tf.write.filter.xmlmodel;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes text of the XML model as character data. Characters that XML 1.0 cannot carry (controls
 * other than tab, line feed and carriage return, lone surrogates, U+FFFE and U+FFFF) are left out;
 * escaping the markup characters is left to the serializer that writes the result.
 */
public final class HWriter {

    private HWriter() {
    }

    public static void exportXML(Writer out, String text) throws IOException {
        // Null writes nothing.
        if (text == null) {
            return;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // A valid surrogate pair is written whole, because isXmlChar rejects each half on its
            // own.
            if (Character.isHighSurrogate(c) && i + 1 < length && Character.isLowSurrogate(text.charAt(i + 1))) {
                out.write(c);
                // The ++i consumes the low surrogate so that the loop does not test it again.
                out.write(text.charAt(++i));
            } else if (isXmlChar(c)) {
                out.write(c);
            }
        }
    }

    private static boolean isXmlChar(char c) {
        if (c < 0x20) {
            return c == '\t' || c == '\n' || c == '\r';
        }
        if (Character.isSurrogate(c)) {
            return false;
        }
        return c != '\uFFFE' && c != '\uFFFF';
    }
}
