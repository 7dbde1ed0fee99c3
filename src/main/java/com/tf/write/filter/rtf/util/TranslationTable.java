package com.tf.write.filter.rtf.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * The byte-to-character tables for the character sets an RTF file declares (\ansi, \mac, \pc,
 * \pca), used for raw bytes in RTF text. Each table has 256 entries; bytes below 0x80 map to
 * themselves. A byte the character set does not define, or a character set the platform lacks,
 * maps as in ISO-8859-1.
 */
public final class TranslationTable {
    private TranslationTable() {
    }

    /** Windows code page 1252 (\ansi). */
    public static final char[] ansiTranslationTable = build("windows-1252");
    /** Mac Roman (\mac). */
    public static final char[] macTranslationTable = build("x-MacRoman");
    /** IBM PC code page 437 (\pc). */
    public static final char[] ibmcp437TranslationTable = build("IBM437");
    /** IBM PC code page 850 (\pca). */
    public static final char[] ibmcp850TranslationTable = build("IBM850");

    private static char[] build(String charsetName) {
        char[] table = new char[256];
        for (int i = 0; i < 256; i++) {
            // Starts as the identity map, which is ISO-8859-1, so every byte has a character even
            // when decoding fails.
            table[i] = (char) i;
        }
        CharsetDecoder decoder;
        try {
            decoder = Charset.forName(charsetName).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        } catch (RuntimeException e) {
            // A charset the platform lacks, or a name it rejects, leaves the whole table as
            // ISO-8859-1.
            return table;
        }
        for (int i = 0x80; i < 256; i++) {
            try {
                // Reset before each byte so that no state from the previous decode carries over.
                decoder.reset();
                CharBuffer out = decoder.decode(ByteBuffer.wrap(new byte[] { (byte) i }));
                // Only a single-character result replaces the entry. An empty or longer result
                // keeps the identity value.
                if (out.length() == 1) {
                    table[i] = out.charAt(0);
                }
            } catch (Exception e) {
                // undefined in this character set: keep the ISO-8859-1 character
            }
        }
        return table;
    }
}
