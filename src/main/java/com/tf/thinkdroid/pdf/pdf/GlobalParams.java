package com.tf.thinkdroid.pdf.pdf;

import com.itextpdf.text.pdf.GlyphList;
import com.itextpdf.text.pdf.PdfEncodings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Settings shared by all documents, read from an optional configuration file, and the caches
 * that go with them (ToUnicode maps, CID-to-Unicode tables).
 * <p>Configuration lines: "fontDir DIR", "cidToUnicode COLLECTION FILE",
 * "unicodeToUnicode FONT-NAME-PART FILE", "errQuiet yes|no", "mapNumericCharNames yes|no",
 * "mapUnknownCharNames yes|no". A table file holds hexadecimal Unicode values, one line per
 * code (cidToUnicode) or "CODE UNICODE..." lines (unicodeToUnicode).
 */
final class GlobalParams {

    /** the settings in force, made by init() */
    static GlobalParams obj;

    private final Vector<String> fontDirs = new Vector<String>();
    private final Hashtable<String, String> cidToUnicodes = new Hashtable<String, String>();
    private final Hashtable<String, String> unicodeToUnicodes = new Hashtable<String, String>();
    private boolean errQuiet = false;
    private boolean mapNumericCharNames = true;
    private boolean mapUnknownCharNames = false;

    /** ToUnicode maps by the object number of their stream */
    private final Hashtable<Integer, WeakReference<CharCodeToUnicode>> ctuCache =
            new Hashtable<Integer, WeakReference<CharCodeToUnicode>>();
    /** CID-to-Unicode tables by collection, and Unicode-to-Unicode tables by file */
    private final Hashtable<String, CharCodeToUnicode> fileCache = new Hashtable<String, CharCodeToUnicode>();

    private GlobalParams(String cfgFileName) {
        if (cfgFileName != null) {
            parseFile(cfgFileName);
        }
    }

    /**
     * Makes the settings, once, from the given configuration file (or the defaults for null).
     */
    static synchronized void init(String cfgFileName) {
        // Only the first call counts; later file names are ignored. Synchronization keeps
        // concurrent first calls from making two objects.
        if (obj == null) {
            obj = new GlobalParams(cfgFileName);
        }
    }

    private void parseFile(String fileName) {
        BufferedReader r = null;
        try {
            // ISO-8859-1 maps every byte to a char, so no line fails to decode.
            r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
            String line;
            int lineNum = 0;
            while ((line = r.readLine()) != null) {
                ++lineNum;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // Tokens split on whitespace, so a path with spaces gives extra tokens and the
                // line is rejected as bad.
                String[] tokens = line.split("\\s+");
                String cmd = tokens[0];
                // Each command needs its exact token count. fontDir entries accumulate in file
                // order. A repeated cidToUnicode or unicodeToUnicode key replaces the earlier one.
                if (cmd.equals("fontDir") && tokens.length == 2) {
                    fontDirs.addElement(tokens[1]);
                } else if (cmd.equals("cidToUnicode") && tokens.length == 3) {
                    cidToUnicodes.put(tokens[1], tokens[2]);
                } else if (cmd.equals("unicodeToUnicode") && tokens.length == 3) {
                    unicodeToUnicodes.put(tokens[1], tokens[2]);
                } else if (cmd.equals("errQuiet") && tokens.length == 2) {
                    errQuiet = yes(tokens[1]);
                } else if (cmd.equals("mapNumericCharNames") && tokens.length == 2) {
                    mapNumericCharNames = yes(tokens[1]);
                } else if (cmd.equals("mapUnknownCharNames") && tokens.length == 2) {
                    mapUnknownCharNames = yes(tokens[1]);
                } else {
                    PDFError.error(-1, "Bad or unknown command '" + cmd + "' in config file '" + fileName
                            + "' (line " + lineNum + ")");
                }
            }
        } catch (IOException e) {
            // Settings read before the error stay in force; the rest keep their defaults.
            PDFError.error(-1, "Couldn't read config file '" + fileName + "'");
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    private static boolean yes(String s) {
        // Only lowercase yes, true and on mean true; anything else, including "YES", means false.
        return s.equals("yes") || s.equals("true") || s.equals("on");
    }

    final boolean getErrQuiet() {
        return errQuiet;
    }

    final boolean getMapNumericCharNames() {
        return mapNumericCharNames;
    }

    final boolean getMapUnknownCharNames() {
        return mapUnknownCharNames;
    }

    /** the Unicode values of the ZapfDingbats glyph names (a1...a191), which the glyph list lacks */
    private static Hashtable<String, Integer> zapfDingbatsNames;

    /**
     * @return the Unicode value of a glyph name from the Adobe glyph list or of a ZapfDingbats
     *         glyph name, or 0
     */
    final int mapNameToUnicode(String charName) {
        if (charName == null) {
            return 0;
        }
        // The glyph list is tried first. For a name mapping to several code points, only the first
        // is returned.
        int[] u = GlyphList.nameToUnicode(charName);
        if (u != null && u.length > 0) {
            return u[0];
        }
        Integer dingbat = getZapfDingbatsNames().get(charName);
        return dingbat != null ? dingbat.intValue() : 0;
    }

    /**
     * Built on first use, once; synchronized so concurrent callers share one table.
     */
    private static synchronized Hashtable<String, Integer> getZapfDingbatsNames() {
        if (zapfDingbatsNames == null) {
            zapfDingbatsNames = new Hashtable<String, Integer>();
            String[] names = FontEncodingTables.zapfDingbatsEncoding;
            for (int code = 0; code < names.length; ++code) {
                // iText's ZapfDingbats encoding gives the Unicode value of each code
                String u = names[code] == null ? ""
                        : PdfEncodings.convertToString(new byte[] {(byte) code}, "ZapfDingbats");
                // Codes with no name, or converting to nothing or to NUL, are left out, so their
                // names map to 0.
                if (u.length() > 0 && u.charAt(0) != 0) {
                    zapfDingbatsNames.put(names[code], Integer.valueOf(u.charAt(0)));
                }
            }
        }
        return zapfDingbatsNames;
    }

    /**
     * @return the MacRoman code of a glyph name, or 0
     */
    final int getMacRomanCharCode(String charName) {
        String[] enc = FontEncodingTables.macRomanEncoding;
        // The search starts at 1, so 0 can mean not found.
        for (int i = 1; i < 256; ++i) {
            if (enc[i] != null && enc[i].equals(charName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @return the external font file for a font name with one of the extensions, or null
     */
    final String findFontFile(String fontName, String[] exts) {
        // Directories are searched in config order, then extensions in array order; the first
        // readable file wins.
        for (int i = 0; i < fontDirs.size(); ++i) {
            String dir = fontDirs.elementAt(i);
            for (int j = 0; j < exts.length; ++j) {
                File f = new File(dir, fontName + exts[j]);
                if (f.isFile() && f.canRead()) {
                    return f.getPath();
                }
            }
        }
        return null;
    }

    /**
     * Keeps a ToUnicode map for later fonts that use the same stream.
     */
    final void addToCache(CharCodeToUnicode ctu) {
        // Maps are keyed by object number only; the generation is checked on lookup. The weak
        // reference lets unused maps be collected. Maps without a tag are not cached.
        if (ctu != null && ctu.tag != null) {
            ctuCache.put(Integer.valueOf(ctu.tag.num), new WeakReference<CharCodeToUnicode>(ctu));
        }
    }

    /**
     * @return the cached ToUnicode map of the stream ref, or (ref null) the configured
     *         CID-to-Unicode table of the collection; null if there is none
     */
    final synchronized CharCodeToUnicode getCIDToUnicode(String collection, PDFRef ref) {
        if (ref != null) {
            // A collected map or a different generation counts as a miss. With a ref, the
            // collection table is never consulted.
            WeakReference<CharCodeToUnicode> w = ctuCache.get(Integer.valueOf(ref.num));
            CharCodeToUnicode ctu = w != null ? w.get() : null;
            if (ctu != null && ctu.tag != null && ctu.tag.gen == ref.gen) {
                return ctu;
            }
            return null;
        }
        if (collection == null) {
            return null;
        }
        // The prefix keeps collection keys apart from file keys in the shared fileCache.
        String key = "cid:" + collection;
        CharCodeToUnicode ctu = fileCache.get(key);
        if (ctu == null) {
            String fileName = cidToUnicodes.get(collection);
            if (fileName == null) {
                return null;
            }
            ctu = readCIDToUnicodeFile(fileName);
            // A failed read is not cached, so the next call tries the file again.
            if (ctu != null) {
                fileCache.put(key, ctu);
            }
        }
        return ctu;
    }

    /**
     * @return the Unicode-to-Unicode table configured for a font whose name contains the
     *         configured part, or null
     */
    final synchronized CharCodeToUnicode getUnicodeToUnicode(String fontName) {
        if (fontName == null || unicodeToUnicodes.isEmpty()) {
            return null;
        }
        // Hashtable enumeration order is not fixed, so when several parts match, which file is
        // used is not fixed either.
        for (java.util.Enumeration<String> e = unicodeToUnicodes.keys(); e.hasMoreElements();) {
            String part = e.nextElement();
            if (fontName.indexOf(part) >= 0) {
                String fileName = unicodeToUnicodes.get(part);
                String key = "u2u:" + fileName;
                CharCodeToUnicode ctu = fileCache.get(key);
                if (ctu == null) {
                    ctu = readUnicodeToUnicodeFile(fileName);
                    if (ctu != null) {
                        fileCache.put(key, ctu);
                    }
                }
                return ctu;
            }
        }
        return null;
    }

    private static CharCodeToUnicode readCIDToUnicodeFile(String fileName) {
        Vector<Integer> values = new Vector<Integer>(8192);
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                // Line i gives the Unicode value of CID i. An empty or bad line gives 0 but keeps
                // its slot, so later CIDs stay aligned.
                int u = 0;
                try {
                    u = line.length() > 0 ? Integer.parseInt(line, 16) : 0;
                } catch (NumberFormatException ex) {
                    PDFError.error(-1, "Bad line in cidToUnicode file '" + fileName + "'");
                }
                values.addElement(Integer.valueOf(u));
            }
        } catch (IOException e) {
            PDFError.error(-1, "Couldn't open cidToUnicode file '" + fileName + "'");
            return null;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        // At least 256 entries: a 100-line file gives 256, with entries 100 to 255 set to 0.
        int[] map = new int[Math.max(256, values.size())];
        for (int i = 0; i < values.size(); ++i) {
            map[i] = values.elementAt(i).intValue();
        }
        return CharCodeToUnicode.makeFromTable(map);
    }

    private static CharCodeToUnicode readUnicodeToUnicodeFile(String fileName) {
        CharCodeToUnicode ctu = null;
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
            Vector<int[]> entries = new Vector<int[]>();
            int maxCode = 255;
            String line;
            while ((line = r.readLine()) != null) {
                String[] tokens = line.trim().split("\\s+");
                // Blank lines split to one empty token and are skipped here with other one-token
                // lines.
                if (tokens.length < 2) {
                    continue;
                }
                try {
                    int[] entry = new int[tokens.length];
                    for (int i = 0; i < tokens.length; ++i) {
                        // One bad token drops the whole line.
                        entry[i] = Integer.parseInt(tokens[i], 16);
                    }
                    // The table covers the largest code seen, and at least 0..255.
                    maxCode = Math.max(maxCode, entry[0]);
                    entries.addElement(entry);
                } catch (NumberFormatException ex) {
                    PDFError.error(-1, "Bad line in unicodeToUnicode file '" + fileName + "'");
                }
            }
            ctu = CharCodeToUnicode.makeFromTable(new int[maxCode + 1]);
            int[] u = new int[GfxFontChar.maxUnicodeString];
            for (int i = 0; i < entries.size(); ++i) {
                int[] entry = entries.elementAt(i);
                // Unicode strings longer than maxUnicodeString are cut to that length.
                int len = Math.min(entry.length - 1, u.length);
                System.arraycopy(entry, 1, u, 0, len);
                ctu.setMapping(entry[0], u, len);
            }
        } catch (IOException e) {
            // A read error part way through returns null, dropping the lines read so far.
            PDFError.error(-1, "Couldn't open unicodeToUnicode file '" + fileName + "'");
            return null;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        return ctu;
    }

    /**
     * @return the CMap of an encoding: Identity-H and Identity-V are built in; other CMaps
     *         (whose data is not available here) fall back to Identity with an error
     */
    final CMap getCMap(String collection, String cMapName) {
        // Every call builds a new CMap; nothing is cached. Plain "Identity" is treated like
        // Identity-H.
        if (cMapName.equals("Identity-H") || cMapName.equals("Identity")) {
            return new CMap(collection, cMapName, 0);
        }
        if (cMapName.equals("Identity-V")) {
            return new CMap(collection, cMapName, 1);
        }
        PDFError.error(-1, "Couldn't find '" + cMapName + "' CMap file for '" + collection + "' collection");
        return new CMap(collection, cMapName, cMapName.endsWith("-V") ? 1 : 0);
    }
}
