/*
 * Builds a table from character codes to Unicode, either from a caller's array or by tokenizing
 * ToUnicode CMap text and applying its bfchar and bfrange blocks. A destination of up to four hex
 * digits goes into the int array map. A longer destination becomes an entry in sMap, and map is
 * set to 0 for that code. So a 0 in map means either no mapping or that sMap must be searched. The
 * table grows as larger codes appear, and mergeCMap applies further CMaps to the same state.
 * mapToUnicode checks map first, then scans sMap.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * Maps character codes (or CIDs) to Unicode: one value per code in map, and strings of several
 * values in sMap. Built from an 8-bit table or from a ToUnicode CMap.
 */
public final class CharCodeToUnicode {

    /** one multi-character mapping */
    private static final class CharCodeToUnicodeString {
        /**
         * The code this entry maps.
         */
        int c;
        /**
         * Fixed capacity of maxUnicodeString values; only the first len are meaningful.
         */
        int[] u = new int[GfxFontChar.maxUnicodeString];
        int len;
    }

    /** the ToUnicode stream this map came from, for the cache; null if none */
    final PDFRef tag;
    /**
     * One Unicode value per code, where 0 means unmapped or that the value is held in sMap.
     */
    private int[] map;
    /**
     * Kept equal to map.length by the constructor, makeFromTable and addMapping, and used for
     * every bounds check.
     */
    private int mapLen;
    /**
     * Stays null until the first multi-value mapping; it is searched linearly, so lookups in it
     * cost O(size).
     */
    private Vector<CharCodeToUnicodeString> sMap;

    /**
     * The map is allocated zero-filled here; makeFromTable then swaps in the caller's array.
     */
    private CharCodeToUnicode(PDFRef tag, int mapLen) {
        this.tag = tag;
        this.mapLen = mapLen;
        this.map = new int[mapLen];
        this.sMap = null;
    }

    /**
     * @param toUnicode 256 Unicode values (0 = none)
     */
    static CharCodeToUnicode make8BitToUnicode(int[] toUnicode) {
        CharCodeToUnicode ctu = new CharCodeToUnicode(null, 256);
        // A source shorter than 256 leaves the remaining codes 0 (unmapped); extra entries beyond
        // 256 are ignored.
        System.arraycopy(toUnicode, 0, ctu.map, 0, Math.min(256, toUnicode.length));
        return ctu;
    }

    /**
     * @param map Unicode values by code (0 = none); the array is taken over
     */
    static CharCodeToUnicode makeFromTable(int[] map) {
        CharCodeToUnicode ctu = new CharCodeToUnicode(null, map.length);
        // The caller's array is shared, not copied, so later setMapping calls change it too.
        ctu.map = map;
        return ctu;
    }

    /**
     * Parses a ToUnicode CMap.
     * @param nBits the size of the codes, 8 or 16 (the map grows to the largest code found)
     */
    static CharCodeToUnicode parseCMap(PDFRef tag, byte[] buf, int nBits) {
        // Starts with 256 entries; addMapping enlarges the map when a CMap uses larger codes.
        CharCodeToUnicode ctu = new CharCodeToUnicode(tag, 256);
        ctu.parseCMap1(buf, nBits);
        return ctu;
    }

    /**
     * Adds the mappings of another CMap to this one.
     */
    final void mergeCMap(byte[] buf, int nBits) {
        parseCMap1(buf, nBits);
    }

    /** a tokenizer over the CMap text */
    private static final class Tokens {
        private final byte[] buf;
        private int pos;

        Tokens(byte[] buf) {
            this.buf = buf;
        }

        /**
         * Returns the next token as a string with one char per byte, or null at the end of the
         * buffer; whitespace and % comments before it are skipped.
         */
        String next() {
            int n = buf.length;
            while (pos < n) {
                int c = buf[pos] & 0xff;
                if (c == '%') {
                    // A comment runs up to the line break, and the break itself is then skipped as
                    // whitespace on the next pass.
                    while (pos < n && buf[pos] != '\n' && buf[pos] != '\r') {
                        ++pos;
                    }
                } else if (Lexer.isSpace(c)) {
                    ++pos;
                } else {
                    break;
                }
            }
            if (pos >= n) {
                return null;
            }
            int start = pos;
            int c = buf[pos] & 0xff;
            // A token starting with '<' is either "<<" or a hex string that includes its closing
            // '>'; an unterminated hex string runs to the end of the buffer.
            if (c == '<') {
                ++pos;
                if (pos < n && buf[pos] == '<') {
                    ++pos;
                } else {
                    while (pos < n && buf[pos] != '>') {
                        ++pos;
                    }
                    if (pos < n) {
                        ++pos;
                    }
                }
            } else if (c == '>') {
                ++pos;
                if (pos < n && buf[pos] == '>') {
                    ++pos;
                }
            } else if (c == '[' || c == ']' || c == '{' || c == '}') {
                ++pos;
            } else if (c == '(') {
                // Depth starts at 0 and the opening '(' raises it to 1, so nested parentheses stay
                // inside the token; a backslash makes the byte after it count as plain text.
                int depth = 0;
                while (pos < n) {
                    int d = buf[pos++] & 0xff;
                    if (d == '\\') {
                        ++pos;
                    } else if (d == '(') {
                        ++depth;
                    } else if (d == ')' && --depth == 0) {
                        break;
                    }
                }
            } else {
                // The first byte is always taken, so a leading '/' or ')' still produces a token;
                // e.g. "/CMapName" is read as one token up to the next delimiter.
                ++pos;
                while (pos < n) {
                    int d = buf[pos] & 0xff;
                    if (Lexer.isSpace(d) || d == '<' || d == '>' || d == '[' || d == ']' || d == '(' || d == ')'
                            || d == '/' || d == '{' || d == '}' || d == '%') {
                        break;
                    }
                    ++pos;
                }
            }
            // Each byte becomes the char of the same value, so hex digits and keywords compare as
            // ASCII.
            StringBuffer sb = new StringBuffer(pos - start);
            for (int i = start; i < pos; ++i) {
                sb.append((char) (buf[i] & 0xff));
            }
            return sb.toString();
        }
    }

    private static boolean isHexString(String tok) {
        // "<>" still counts as a hex string, one with no digits.
        return tok != null && tok.length() >= 2 && tok.charAt(0) == '<' && tok.charAt(tok.length() - 1) == '>'
                && !tok.equals("<<");
    }

    /** @return the hex digits of a <...> token, without spaces */
    private static String hexDigits(String tok) {
        // Whitespace and other non-hex characters inside the brackets are dropped, so "<00 41>"
        // gives "0041".
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < tok.length() - 1; ++i) {
            char ch = tok.charAt(i);
            if (Character.digit(ch, 16) >= 0) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static long parseHex(String digits) {
        long v = 0;
        // Only the first 8 digits are used, so the value fits in 32 bits; e.g. "0041" gives 0x41.
        for (int i = 0; i < digits.length() && i < 8; ++i) {
            v = (v << 4) | Character.digit(digits.charAt(i), 16);
        }
        return v;
    }

    /**
     * Only bfchar and bfrange blocks are acted on; every other token, such as codespacerange
     * entries, is read and skipped.
     */
    private void parseCMap1(byte[] buf, int nBits) {
        Tokens tokens = new Tokens(buf);
        String tok;
        while ((tok = tokens.next()) != null) {
            if (tok.equals("beginbfchar")) {
                while (true) {
                    String tok1 = tokens.next();
                    if (tok1 == null || tok1.equals("endbfchar")) {
                        break;
                    }
                    // Entries come in pairs; a block with an odd token count reports an error and
                    // ends the block.
                    String tok2 = tokens.next();
                    if (tok2 == null || tok2.equals("endbfchar")) {
                        PDFError.error(-1, "Illegal entry in bfchar block in ToUnicode CMap");
                        break;
                    }
                    if (!isHexString(tok1) || !isHexString(tok2)) {
                        // a glyph name as destination is not mapped
                        continue;
                    }
                    // For example "<0003> <0041>" maps code 3 to U+0041.
                    long code = parseHex(hexDigits(tok1));
                    addMapping((int) code, hexDigits(tok2), 0);
                }
            } else if (tok.equals("beginbfrange")) {
                while (true) {
                    String tok1 = tokens.next();
                    if (tok1 == null || tok1.equals("endbfrange")) {
                        break;
                    }
                    String tok2 = tokens.next();
                    String tok3 = tokens.next();
                    // A bfrange entry is three tokens: first code, last code, and a destination or
                    // an array.
                    if (tok2 == null || tok3 == null || tok2.equals("endbfrange") || tok3.equals("endbfrange")) {
                        PDFError.error(-1, "Illegal entry in bfrange block in ToUnicode CMap");
                        break;
                    }
                    if (!isHexString(tok1) || !isHexString(tok2)) {
                        PDFError.error(-1, "Illegal entry in bfrange block in ToUnicode CMap");
                        continue;
                    }
                    int code1 = (int) parseHex(hexDigits(tok1));
                    int code2 = (int) parseHex(hexDigits(tok2));
                    // Ranges that are reversed or that cover more than 0x10000 codes are skipped,
                    // which bounds how far one entry can grow the map.
                    if (code2 < code1 || code2 - code1 > 0x10000) {
                        continue;
                    }
                    // In array form, each element maps the next code in turn; elements past code2
                    // are read but ignored.
                    if (tok3.equals("[")) {
                        int code = code1;
                        while (true) {
                            String t = tokens.next();
                            if (t == null || t.equals("]")) {
                                break;
                            }
                            if (isHexString(t) && code <= code2) {
                                addMapping(code, hexDigits(t), 0);
                            }
                            ++code;
                        }
                    } else if (isHexString(tok3)) {
                        String digits = hexDigits(tok3);
                        for (int code = code1; code <= code2; ++code) {
                            // The offset is added to the last UTF-16 unit; e.g. "<0010> <0012>
                            // <0041>" maps 0x10, 0x11 and 0x12 to 0x41, 0x42 and 0x43.
                            addMapping(code, digits, code - code1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps code to the UTF-16 units in hex (four digits each); offset is added to the last unit
     * (ranges increment it).
     */
    private void addMapping(int code, String digits, int offset) {
        // A negative code comes from casting an 8-digit value of 0x80000000 or more to int.
        if (code < 0) {
            return;
        }
        if (code >= mapLen) {
            // The new length is rounded up past code to a multiple of 256; e.g. code 300 gives
            // (300 + 256) & ~255 = 512.
            int newLen = Math.max((code + 256) & ~255, mapLen);
            int[] newMap = new int[newLen];
            System.arraycopy(map, 0, newMap, 0, mapLen);
            map = newMap;
            mapLen = newLen;
        }
        int n = digits.length();
        // The map has already grown by this point, so an empty destination such as "<>" still
        // extends the map without mapping anything.
        if (n == 0) {
            return;
        }
        if (n <= 4) {
            map[code] = (int) parseHex(digits) + offset;
        } else {
            CharCodeToUnicodeString s = new CharCodeToUnicodeString();
            s.c = code;
            int len = 0;
            // The digits are taken four at a time, and a trailing group shorter than four is
            // dropped; e.g. "00660069" gives two units, 0x66 and 0x69.
            for (int j = 0; j + 4 <= n && len < GfxFontChar.maxUnicodeString; j += 4) {
                s.u[len++] = (int) parseHex(digits.substring(j, j + 4));
            }
            if (len == 0) {
                return;
            }
            s.u[len - 1] += offset;
            s.len = len;
            // Zeroing map makes mapToUnicode fall through to sMap for this code.
            map[code] = 0;
            if (sMap == null) {
                sMap = new Vector<CharCodeToUnicodeString>();
            }
            // a later mapping of the same code replaces the earlier one
            for (int i = 0; i < sMap.size(); ++i) {
                if (sMap.elementAt(i).c == code) {
                    sMap.setElementAt(s, i);
                    return;
                }
            }
            sMap.addElement(s);
        }
    }

    /**
     * Sets the mapping of code c.
     */
    final void setMapping(int c, int[] u, int len) {
        // Unlike addMapping, this never grows the map; codes outside it are ignored.
        if (c < 0 || c >= mapLen) {
            return;
        }
        if (sMap != null) {
            // Walks backwards so removing entries does not shift the indices still to be checked.
            for (int i = sMap.size() - 1; i >= 0; --i) {
                if (sMap.elementAt(i).c == c) {
                    sMap.removeElementAt(i);
                }
            }
        }
        // A single value goes into map, where a value of 0 reads back as unmapped; any other
        // length, even 0, becomes an sMap entry.
        if (len == 1) {
            map[c] = u[0];
        } else {
            map[c] = 0;
            CharCodeToUnicodeString s = new CharCodeToUnicodeString();
            s.c = c;
            s.len = Math.min(len, GfxFontChar.maxUnicodeString);
            System.arraycopy(u, 0, s.u, 0, s.len);
            if (sMap == null) {
                sMap = new Vector<CharCodeToUnicodeString>();
            }
            sMap.addElement(s);
        }
    }

    /**
     * @return the number of Unicode values put in u (0 if the code has no mapping)
     */
    public final int mapToUnicode(int c, int[] u) {
        if (c < 0 || c >= mapLen) {
            return 0;
        }
        // The map is checked first, so a nonzero single value hides any sMap entry for the same
        // code.
        if (map[c] != 0) {
            u[0] = map[c];
            return 1;
        }
        if (sMap != null) {
            for (int i = 0; i < sMap.size(); ++i) {
                CharCodeToUnicodeString s = sMap.elementAt(i);
                if (s.c == c) {
                    // The result is cut to fit the caller's array.
                    int len = Math.min(s.len, u.length);
                    System.arraycopy(s.u, 0, u, 0, len);
                    return len;
                }
            }
        }
        return 0;
    }

    /**
     * @return the code that maps to the single Unicode value u; else u itself when it is up to
     *         0xff (a code already, as the callers pass those), or 0
     */
    public final int mapToCharCode(char u) {
        // A linear scan of map only, so the lowest matching code wins and multi-value mappings are
        // never found.
        for (int i = 0; i < mapLen; ++i) {
            if (map[i] == u) {
                return i;
            }
        }
        return u <= 0xff ? u : 0;
    }

    /**
     * @return the number of codes covered
     */
    public final int getLength() {
        return mapLen;
    }
}
