/*
 * Supplies the fourteen base fonts by index into builtinFontNames, the same indices fontSubst
 * holds as values. init() makes one shared instance; getBuiltinFont then builds each font once, on
 * first request, by parsing its AFM metrics from the iText resources, deriving flags from the name
 * and attaching outlines from RgxFontDict. Missing or unreadable metrics are reported through
 * PDFError and still yield a font, with the values read so far and zeros otherwise.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.itextpdf.text.pdf.GlyphList;
import com.tf.thinkdroid.pdf.render.RgxFont;
import com.tf.thinkdroid.pdf.render.RgxFontDict;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The base 14 fonts: names, metrics (read from the Adobe font metrics that iText carries) and
 * their built-in outlines.
 */
final class BuiltinFontTables {

    /** the tables, made by init() */
    static BuiltinFontTables obj;

    /**
     * An index here is also the key for fontSubst and rgxFontDict.getFont, so reordering names
     * shifts all three; for example fontSubst entry 11 (serif, bold, italic) gives 10,
     * Times-BoldItalic.
     */
    private static final String[] builtinFontNames = {
        "Courier", "Courier-Bold", "Courier-BoldOblique", "Courier-Oblique",
        "Helvetica", "Helvetica-Bold", "Helvetica-BoldOblique", "Helvetica-Oblique",
        "Symbol",
        "Times-Bold", "Times-BoldItalic", "Times-Italic", "Times-Roman",
        "ZapfDingbats"
    };

    /**
     * The built-in font that stands in for a font without its own metrics, indexed by
     * fixed-width 0 / sans-serif 4 / serif 8, + 2 when bold, + 1 when italic.
     */
    static final int[] fontSubst = {
        0, 3, 1, 2,
        4, 7, 5, 6,
        12, 11, 9, 10
    };

    /**
     * Filled lazily by getBuiltinFont; a null slot means the font is not loaded yet.
     */
    private final BuiltinFont[] fonts = new BuiltinFont[14];
    private final RgxFontDict rgxFontDict = new RgxFontDict();

    private BuiltinFontTables() {
    }

    /**
     * Synchronized so concurrent first callers cannot make two instances; obj stays null until
     * this runs.
     */
    static synchronized void init() {
        if (obj == null) {
            obj = new BuiltinFontTables();
        }
    }

    static String getBuiltinFontName(int idx) {
        return builtinFontNames[idx];
    }

    /**
     * @return the font, loading its metrics on first use
     */
    final synchronized BuiltinFont getBuiltinFont(int idx) {
        // Runs under the instance lock, so each font is parsed at most once even with concurrent
        // callers.
        if (fonts[idx] == null) {
            fonts[idx] = load(idx);
        }
        return fonts[idx];
    }

    private BuiltinFont load(int idx) {
        String name = builtinFontNames[idx];
        int ascent = 0, descent = 0;
        int[] bbox = new int[4];
        boolean haveAscent = false, haveDescent = false;
        Vector<BuiltinFontWidth> widths = new Vector<BuiltinFontWidth>(320);
        InputStream in = GlyphList.class.getResourceAsStream("fonts/" + name + ".afm");
        if (in != null) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
                String line;
                while ((line = r.readLine()) != null) {
                    // Character metric lines hold fields separated by semicolons, WX giving the
                    // advance width and N the glyph name; a line without N adds no width.
                    if (line.startsWith("C ")) {
                        String glyph = null;
                        int wx = 0;
                        String[] parts = line.split(";");
                        for (int i = 0; i < parts.length; ++i) {
                            String p = parts[i].trim();
                            if (p.startsWith("WX ")) {
                                // Fractional values are truncated toward zero, e.g. 600.7 becomes
                                // 600.
                                wx = (int) Float.parseFloat(p.substring(3).trim());
                            } else if (p.startsWith("N ")) {
                                glyph = p.substring(2).trim();
                            }
                        }
                        if (glyph != null) {
                            widths.addElement(new BuiltinFontWidth(glyph, wx));
                        }
                    } else if (line.startsWith("Ascender ")) {
                        // 9 is the length of "Ascender " with its space, as 10 below is of
                        // "Descender ".
                        ascent = (int) Float.parseFloat(line.substring(9).trim());
                        haveAscent = true;
                    } else if (line.startsWith("Descender ")) {
                        descent = (int) Float.parseFloat(line.substring(10).trim());
                        haveDescent = true;
                    } else if (line.startsWith("FontBBox ")) {
                        // Takes up to four numbers in the order left, bottom, right, top; any not
                        // present stay 0.
                        String[] v = line.substring(9).trim().split("\\s+");
                        for (int i = 0; i < 4 && i < v.length; ++i) {
                            bbox[i] = (int) Float.parseFloat(v[i]);
                        }
                    }
                }
                r.close();
            } catch (IOException e) {
                PDFError.error(-1, "Couldn't read the metrics of " + name);
            } catch (NumberFormatException e) {
                PDFError.error(-1, "Bad metrics for " + name);
            }
        } else {
            PDFError.error(-1, "No metrics for the built-in font " + name);
        }
        // Without Ascender or Descender lines the box top and bottom stand in, so if the box was
        // not read either both end at 0.
        if (!haveAscent) {
            ascent = bbox[3];
        }
        if (!haveDescent) {
            descent = bbox[1];
        }

        // Flags are ORed from the name: Times-BoldItalic gives 32 | 2 | 0x40 | 0x40000 = 0x40062,
        // Courier gives 33, Symbol and ZapfDingbats just 4.
        String[] defaultBaseEnc;
        int flags;
        if (name.equals("Symbol")) {
            defaultBaseEnc = FontEncodingTables.symbolEncoding;
            flags = 4;
        } else if (name.equals("ZapfDingbats")) {
            defaultBaseEnc = FontEncodingTables.zapfDingbatsEncoding;
            flags = 4;
        } else {
            defaultBaseEnc = FontEncodingTables.standardEncoding;
            flags = 32;
            if (name.startsWith("Courier")) {
                flags |= 1;
            }
            if (name.startsWith("Times")) {
                flags |= 2;
            }
            if (name.indexOf("Oblique") >= 0 || name.indexOf("Italic") >= 0) {
                flags |= 0x40;
            }
            if (name.indexOf("Bold") >= 0) {
                flags |= 0x40000;
            }
        }

        RgxFont rgxFont = null;
        try {
            // Only runtime failures are caught here; a null rgxFont is passed on to BuiltinFont as
            // is.
            rgxFont = rgxFontDict.getFont(idx);
        } catch (RuntimeException e) {
            // the outlines could not be loaded: text in this font is drawn with a system font
            rgxFont = null;
        }

        // Keeps the widths in the order their lines appear in the metrics file.
        BuiltinFontWidth[] widthArray = new BuiltinFontWidth[widths.size()];
        widths.copyInto(widthArray);
        return new BuiltinFont(name, defaultBaseEnc, ascent, descent, bbox[0], bbox[1], bbox[2], bbox[3], widthArray,
                flags, rgxFont);
    }
}
