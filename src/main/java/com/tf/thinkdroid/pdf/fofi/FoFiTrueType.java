/*
 * Reads an embedded TrueType font, or the first font of a collection, from the buffer the base
 * class fills. init must run first: it buffers the data and records the table directory, the head
 * and maxp values and the header of each cmap subtable. mapCodeToGID turns character codes into
 * glyph IDs through one cmap subtable, which callers can pick by its platform and encoding.
 * mapNameToGID turns names into glyph IDs through the post table, which is read into a map on
 * first use. Outlines are decoded from loca and glyf only when loadGlyphPath asks for them, into
 * the base class's glyphPaths and glyphPathLoaded arrays; composite glyphs are built recursively
 * with their transforms. Bounds errors while reading become 0, null or an error report instead of
 * exceptions.
 */
package com.tf.thinkdroid.pdf.fofi;

import android.graphics.Matrix;
import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.FontEncodingTables;
import com.tf.thinkdroid.pdf.pdf.PDFError;
import com.tf.thinkdroid.pdf.pdf.PDFStream;

import java.util.Hashtable;

/**
 * An embedded TrueType font: its tables, its cmaps, its glyph names (post table) and its glyph
 * outlines, which are turned into paths (font units, y up) when first asked for.
 */
public final class FoFiTrueType extends FoFiBase {

    /** one entry of the table directory */
    private static final class Table {
        /**
         * The tag as read from the directory, the offset from the start of the font data and the
         * length in bytes.
         */
        int tag;
        int offset;
        int len;
    }

    /** one cmap subtable */
    private static final class Cmap {
        /**
         * Platform and encoding IDs are kept as stored; offset is absolute in the font data
         * because parse adds the cmap table's own offset, and fmt and len come from the subtable
         * header.
         */
        int platform;
        int encoding;
        int offset;
        int len;
        int fmt;
    }

    /**
     * Each tag is compared against the 32-bit big-endian tag word of a directory entry.
     */
    private static final int TAG_HEAD = 0x68656164;
    private static final int TAG_MAXP = 0x6d617870;
    private static final int TAG_CMAP = 0x636d6170;
    private static final int TAG_LOCA = 0x6c6f6361;
    private static final int TAG_GLYF = 0x676c7966;
    private static final int TAG_POST = 0x706f7374;

    /** the standard Macintosh glyph order that post table format 1 and 2 refer to */
    private static final String[] macGlyphNames = new String[258];
    static {
        // Index layout: 0 to 2 are fixed, 3 to 97 take Mac Roman codes 0x20 to 0x7e, 98 to 225
        // take codes 0x80 to 0xff, and 226 to 257 take the extra names. For example, code 0x41
        // lands at 3 + 0x21 = 36.
        macGlyphNames[0] = ".notdef";
        macGlyphNames[1] = ".null";
        macGlyphNames[2] = "nonmarkingreturn";
        for (int i = 0x20; i < 0x7f; ++i) {
            macGlyphNames[3 + i - 0x20] = FontEncodingTables.macRomanEncoding[i];
        }
        for (int i = 0x80; i < 0x100; ++i) {
            macGlyphNames[98 + i - 0x80] = FontEncodingTables.macRomanEncoding[i];
        }
        // These two slots are renamed after the copy, so the renaming must follow the loops: code
        // 0xca is index 172 and code 0xf0 is index 210.
        macGlyphNames[98 + 0xca - 0x80] = "nonbreakingspace";
        macGlyphNames[98 + 0xf0 - 0x80] = "apple";
        String[] extra = {
            "Lslash", "lslash", "Scaron", "scaron", "Zcaron", "zcaron", "brokenbar", "Eth", "eth",
            "Yacute", "yacute", "Thorn", "thorn", "minus", "multiply", "onesuperior", "twosuperior",
            "threesuperior", "onehalf", "onequarter", "threequarters", "franc", "Gbreve", "gbreve",
            "Idotaccent", "Scedilla", "scedilla", "Cacute", "cacute", "Ccaron", "ccaron", "dcroat"
        };
        // The 32 extra names fill indices 226 through 257, the last slot of the 258.
        System.arraycopy(extra, 0, macGlyphNames, 226, extra.length);
    }

    private Table[] tables;
    private Cmap[] cmaps;
    private int locaFmt;
    private int unitsPerEm;
    /**
     * Built once, on the first mapNameToGID call; afterwards it stays non-null, even when it is
     * empty or only partly filled.
     */
    private Hashtable<String, Integer> nameToGID;
    /**
     * True only once parse has found both head and maxp.
     */
    private boolean parsed;

    public FoFiTrueType(PDFStream embStrm) {
        super(embStrm);
    }

    /**
     * Reads the font data and its tables.
     * @return false when the font is missing or broken
     */
    public final boolean init() {
        // Every lookup reads the buffer this fills and the tables that parse records.
        if (!bufferEmbFontFile(embFontStr)) {
            return false;
        }
        // A FoFiBoundsException from parse is reported and makes init return false, even if some
        // fields were already set.
        try {
            parse();
        } catch (FoFiBoundsException e) {
            PDFError.error(-1, "Bad TrueType font");
            return false;
        }
        // Also false when head or maxp is missing, since parse then returns before setting parsed.
        return parsed;
    }

    private void parse() throws FoFiBoundsException {
        int pos = 0;
        int topTag = getU32BE(0);
        // A collection header keeps the offset of its first font's table directory at byte 12; a
        // single font starts at 0.
        if (topTag == 0x74746366) {
            // a collection: use its first font
            pos = getU32BE(12);
        }
        // numTables is the 16-bit word at 4. The 16-byte directory entries start at 12 and hold
        // the tag, a checksum (skipped), the offset and the length.
        int nTables = getU16BE(pos + 4);
        tables = new Table[nTables];
        int p = pos + 12;
        for (int i = 0; i < nTables; ++i, p += 16) {
            Table t = new Table();
            t.tag = getU32BE(p);
            t.offset = getU32BE(p + 8);
            t.len = getU32BE(p + 12);
            tables[i] = t;
        }
        Table head = findTable(TAG_HEAD);
        Table maxp = findTable(TAG_MAXP);
        if (head == null || maxp == null) {
            PDFError.error(-1, "TrueType font is missing a required table");
            return;
        }
        // Reads the head fields: units per em at 18, the low 32 bits of the created and modified
        // dates (8-byte values starting at 20 and 28), and the loca format at 50.
        unitsPerEm = getU16BE(head.offset + 18);
        creationDate = getU32BE(head.offset + 24);
        modifiedDate = getU32BE(head.offset + 32);
        locaFmt = getS16BE(head.offset + 50);
        // numGlyphs from maxp sizes the glyph arrays and bounds every glyph and post lookup.
        nGlyphs = getU16BE(maxp.offset + 4);
        // A unitsPerEm of 0 falls back to 1000, so the box height is never 0.
        glyphBoxHeight = unitsPerEm > 0 ? unitsPerEm : 1000;

        Table cmap = findTable(TAG_CMAP);
        if (cmap != null) {
            int n = getU16BE(cmap.offset + 2);
            cmaps = new Cmap[n];
            int q = cmap.offset + 4;
            for (int i = 0; i < n; ++i, q += 8) {
                Cmap c = new Cmap();
                c.platform = getU16BE(q);
                c.encoding = getU16BE(q + 2);
                // Subtable offsets are relative to the cmap table; storing them absolute lets
                // mapCodeToGID read directly from the data.
                c.offset = cmap.offset + getU32BE(q + 4);
                c.fmt = getU16BE(c.offset);
                // Formats 8 and up are read with a 32-bit length at 4, lower formats with a 16-bit
                // length at 2.
                c.len = (c.fmt >= 8) ? getU32BE(c.offset + 4) : getU16BE(c.offset + 2);
                cmaps[i] = c;
            }
        } else {
            cmaps = new Cmap[0];
        }

        // The glyph arrays exist only when both loca and glyf are present; without them,
        // loadGlyphPath returns at once and no outline is ever loaded.
        if (findTable(TAG_LOCA) != null && findTable(TAG_GLYF) != null) {
            glyphPaths = new Path[nGlyphs];
            glyphPathLoaded = new boolean[nGlyphs];
        }
        parsed = true;
    }

    private Table findTable(int tag) {
        for (int i = 0; i < tables.length; ++i) {
            if (tables[i].tag == tag) {
                return tables[i];
            }
        }
        return null;
    }

    /**
     * Returns 0 before parse; when the font has no cmap table the array is empty.
     */
    public final int getNumCmaps() {
        return cmaps == null ? 0 : cmaps.length;
    }

    /**
     * i must be below getNumCmaps; unlike mapCodeToGID, this does no range check.
     */
    public final int getCmapPlatform(int i) {
        return cmaps[i].platform;
    }

    public final int getCmapEncoding(int i) {
        return cmaps[i].encoding;
    }

    /**
     * @return the glyph of a character code in cmap i (0 if none)
     */
    public final int mapCodeToGID(int i, int c) {
        // An index outside the cmaps, or a call before parse, yields glyph 0.
        if (cmaps == null || i < 0 || i >= cmaps.length) {
            return 0;
        }
        Cmap cm = cmaps[i];
        int pos = cm.offset;
        try {
            switch (cm.fmt) {
            case 0:
                if (c < 0 || c >= 256) {
                    return 0;
                }
                // Format 0 is a 256-byte glyph array starting at 6.
                return getU8(pos + 6 + c);
            case 4: {
                // segCountX2 at 6 is halved. The endCode array starts at 14; after a 2-byte pad
                // come the startCode, idDelta and idRangeOffset arrays, each segCnt words long.
                int segCnt = getU16BE(pos + 6) / 2;
                // Segments are searched in order, and the first whose end is at least c decides;
                // if its start is above c, the code is unmapped. Example: c 0x41 in a segment 0x20
                // to 0x7e with delta 0xffe3 and range offset 0 gives (0x41 + 0xffe3) & 0xffff =
                // 0x24.
                for (int a = 0; a < segCnt; ++a) {
                    int segEnd = getU16BE(pos + 14 + 2 * a);
                    if (c > segEnd) {
                        continue;
                    }
                    int segStart = getU16BE(pos + 16 + 2 * segCnt + 2 * a);
                    if (c < segStart) {
                        return 0;
                    }
                    int segDelta = getU16BE(pos + 16 + 4 * segCnt + 2 * a);
                    int segOffsetPos = pos + 16 + 6 * segCnt + 2 * a;
                    int segOffset = getU16BE(segOffsetPos);
                    if (segOffset == 0) {
                        return (c + segDelta) & 0xffff;
                    }
                    // A nonzero range offset counts bytes from its own word, so the glyph word
                    // lies at that word plus the offset plus 2 per code past the start. A stored 0
                    // stays 0; any other value gets the delta added.
                    int gid = getU16BE(segOffsetPos + segOffset + 2 * (c - segStart));
                    return gid != 0 ? (gid + segDelta) & 0xffff : 0;
                }
                return 0;
            }
            case 6: {
                // Format 6 has the first code at 6, the entry count at 8 and glyph words from 10;
                // codes outside first to first + count - 1 give 0.
                int first = getU16BE(pos + 6);
                int count = getU16BE(pos + 8);
                if (c < first || c >= first + count) {
                    return 0;
                }
                return getU16BE(pos + 10 + 2 * (c - first));
            }
            case 12: {
                // Format 12 has the group count at 12 and 12-byte groups from 16, each holding a
                // start code, an end code and a start glyph. For example, c = start + 3 maps to
                // start glyph + 3.
                int nGroups = getU32BE(pos + 12);
                int q = pos + 16;
                for (int a = 0; a < nGroups; ++a, q += 12) {
                    int start = getU32BE(q);
                    int end = getU32BE(q + 4);
                    if (c >= start && c <= end) {
                        return getU32BE(q + 8) + (c - start);
                    }
                }
                return 0;
            }
            default:
                // Other formats are reported on every call and map every code to 0.
                PDFError.error(-1, "Unsupported cmap format " + cm.fmt + " in TrueType font");
                return 0;
            }
        } catch (FoFiBoundsException e) {
            // A read past the data maps the code to 0.
            return 0;
        }
    }

    /**
     * @return the glyph with this name in the post table, or 0
     */
    public final int mapNameToGID(String name) {
        // The map is built on the first call only, so the post table is read at most once.
        if (nameToGID == null) {
            readPostTable();
        }
        Integer gid = nameToGID.get(name);
        return gid != null ? gid.intValue() : 0;
    }

    private void readPostTable() {
        nameToGID = new Hashtable<String, Integer>();
        Table post = findTable(TAG_POST);
        if (post == null) {
            return;
        }
        try {
            int fmt = getU32BE(post.offset);
            // Format 1: the first 258 glyphs carry the Mac names in order, capped at the font's
            // glyph count.
            if (fmt == 0x00010000) {
                for (int i = 0; i < 258 && i < nGlyphs; ++i) {
                    nameToGID.put(macGlyphNames[i], Integer.valueOf(i));
                }
            } else if (fmt == 0x00020000) {
                // Format 2 has the glyph count at 32 and one 16-bit name index per glyph at 34,
                // followed by the Pascal strings (a length byte, then the bytes).
                int n = Math.min(getU16BE(post.offset + 32), nGlyphs);
                int stringIdx = 0;
                int stringPos = post.offset + 34 + 2 * n;
                java.util.Vector<String> names = new java.util.Vector<String>();
                // the Pascal strings, in order
                int q = stringPos;
                int end = post.offset + post.len;
                while (q < end) {
                    int len = getU8(q);
                    // A string that would run past the table ends the list; later indices that
                    // point into it get no name.
                    if (q + 1 + len > end) {
                        break;
                    }
                    names.addElement(getString(q + 1, len));
                    q += 1 + len;
                }
                for (int i = 0; i < n; ++i) {
                    int j = getU16BE(post.offset + 34 + 2 * i);
                    String name;
                    // Indices below 258 are Mac names; 258 is the first Pascal string, 259 the
                    // second, and so on.
                    if (j < 258) {
                        name = macGlyphNames[j];
                    } else {
                        stringIdx = j - 258;
                        name = stringIdx < names.size() ? names.elementAt(stringIdx) : null;
                    }
                    // If two glyphs share a name, the lower glyph keeps it.
                    if (name != null && !nameToGID.containsKey(name)) {
                        nameToGID.put(name, Integer.valueOf(i));
                    }
                }
            } else if (fmt == 0x00028000) {
                // Format 2.5 has one signed byte per glyph at 34, and the Mac name index is the
                // glyph plus that byte; glyph 10 with byte -2 is named macGlyphNames[8]. Any other
                // format leaves the map empty, so every name gives 0.
                for (int i = 0; i < nGlyphs; ++i) {
                    int j = i + getS8(post.offset + 34 + i);
                    if (j >= 0 && j < 258) {
                        nameToGID.put(macGlyphNames[j], Integer.valueOf(i));
                    }
                }
            }
        } catch (FoFiBoundsException e) {
            // The map keeps what was added before the error and is not rebuilt.
            PDFError.error(-1, "Bad post table in TrueType font");
        }
    }

    /**
     * Turns the outline of glyph gid into a path.
     */
    public final void loadGlyphPath(int gid) {
        // Out-of-range glyphs, and fonts without loca or glyf, are ignored; their glyphPathLoaded
        // entry is not set.
        if (glyphPaths == null || gid < 0 || gid >= nGlyphs) {
            return;
        }
        try {
            glyphPaths[gid] = readGlyph(gid, 0);
        } catch (FoFiBoundsException e) {
            // A broken outline is stored as null.
            glyphPaths[gid] = null;
        }
        // Records that this glyph has been tried, failures included.
        glyphPathLoaded[gid] = true;
    }

    private Path readGlyph(int gid, int depth) throws FoFiBoundsException {
        Table loca = findTable(TAG_LOCA);
        Table glyf = findTable(TAG_GLYF);
        if (loca == null || glyf == null || gid < 0 || gid >= nGlyphs) {
            return null;
        }
        int start, end;
        // Short loca (format 0) stores offset / 2 in 16-bit words, so 0x0010 means byte 32; long
        // loca stores byte offsets. The end comes from entry gid + 1, so loca must hold nGlyphs +
        // 1 entries.
        if (locaFmt == 0) {
            start = 2 * getU16BE(loca.offset + 2 * gid);
            end = 2 * getU16BE(loca.offset + 2 * gid + 2);
        } else {
            start = getU32BE(loca.offset + 4 * gid);
            end = getU32BE(loca.offset + 4 * gid + 4);
        }
        Path path = new Path();
        // Equal start and end give an empty path rather than null: the glyph exists but draws
        // nothing.
        if (end <= start) {
            // an empty glyph (a space)
            return path;
        }
        int pos = glyf.offset + start;
        // A contour count of 0 or more means a simple glyph; a negative count means a composite.
        int nContours = getS16BE(pos);
        if (nContours >= 0) {
            readSimpleGlyph(path, pos, nContours);
        } else if (depth < 8) {
            readCompositeGlyph(path, pos, depth);
        }
        return path;
    }

    private void readSimpleGlyph(Path path, int pos, int nContours) throws FoFiBoundsException {
        if (nContours == 0) {
            return;
        }
        int[] endPts = new int[nContours];
        // The contour end points follow the 10-byte header of contour count and bounding box.
        int p = pos + 10;
        for (int i = 0; i < nContours; ++i, p += 2) {
            endPts[i] = getU16BE(p);
        }
        // The point count is the last end point plus one; the instructions that follow are
        // skipped.
        int nPts = endPts[nContours - 1] + 1;
        int instrLen = getU16BE(p);
        p += 2 + instrLen;
        int[] flags = new int[nPts];
        for (int i = 0; i < nPts;) {
            int f = getU8(p++);
            flags[i++] = f;
            // Flag bit 8 repeats the flag for the number of points given in the next byte, cut off
            // at nPts.
            if ((f & 8) != 0) {
                int rep = getU8(p++);
                for (int k = 0; k < rep && i < nPts; ++k) {
                    flags[i++] = f;
                }
            }
        }
        int[] xs = new int[nPts];
        int x = 0;
        for (int i = 0; i < nPts; ++i) {
            int f = flags[i];
            // x values are deltas. Bit 2 means one unsigned byte, made positive by bit 0x10: flags
            // 0x12 with byte 5 add 5, and 0x02 subtracts 5. Without bit 2, bit 0x10 means no
            // change; otherwise a signed 16-bit word follows.
            if ((f & 2) != 0) {
                int d = getU8(p++);
                x += (f & 0x10) != 0 ? d : -d;
            } else if ((f & 0x10) == 0) {
                x += getS16BE(p);
                p += 2;
            }
            xs[i] = x;
        }
        int[] ys = new int[nPts];
        int y = 0;
        for (int i = 0; i < nPts; ++i) {
            int f = flags[i];
            // The y deltas come after all x deltas and use bits 4 and 0x20 in the same way.
            if ((f & 4) != 0) {
                int d = getU8(p++);
                y += (f & 0x20) != 0 ? d : -d;
            } else if ((f & 0x20) == 0) {
                y += getS16BE(p);
                p += 2;
            }
            ys[i] = y;
        }

        int first = 0;
        for (int c = 0; c < nContours; ++c) {
            int last = endPts[c];
            // A contour whose end point is below the current start has no points and is skipped.
            if (last < first) {
                continue;
            }
            addContour(path, xs, ys, flags, first, last);
            first = last + 1;
        }
    }

    /**
     * Adds one closed contour of quadratic segments; between two off-curve points lies an
     * implied on-curve point halfway.
     */
    private static void addContour(Path path, int[] xs, int[] ys, int[] flags, int first, int last) {
        // Contours of fewer than 2 points are dropped.
        int n = last - first + 1;
        if (n < 2) {
            return;
        }
        // start at an on-curve point, or at the midpoint of the first two off-curve points
        int startIdx = -1;
        for (int i = 0; i < n; ++i) {
            if ((flags[first + i] & 1) != 0) {
                startIdx = i;
                break;
            }
        }
        float sx, sy;
        if (startIdx >= 0) {
            sx = xs[first + startIdx];
            sy = ys[first + startIdx];
        } else {
            // With no on-curve point, the start is the midpoint of the first two points, and point
            // 0 is reached again last as a control point.
            startIdx = 0;
            sx = (xs[first] + xs[first + 1]) / 2f;
            sy = (ys[first] + ys[first + 1]) / 2f;
        }
        path.moveTo(sx, sy);
        boolean haveCtrl = false;
        float cx = 0, cy = 0;
        // Walks all n points once, wrapping back to the start index, so the last step returns to
        // the starting point. For on A, off B, off C, on D, this gives a curve with control B to
        // the midpoint of B and C, then a curve with control C to D.
        for (int k = 1; k <= n; ++k) {
            int idx = first + (startIdx + k) % n;
            float px = xs[idx];
            float py = ys[idx];
            boolean on = (flags[idx] & 1) != 0;
            if (on) {
                if (haveCtrl) {
                    path.quadTo(cx, cy, px, py);
                    haveCtrl = false;
                } else {
                    path.lineTo(px, py);
                }
            } else {
                if (haveCtrl) {
                    float mx = (cx + px) / 2f;
                    float my = (cy + py) / 2f;
                    path.quadTo(cx, cy, mx, my);
                }
                cx = px;
                cy = py;
                haveCtrl = true;
            }
        }
        // A control point left over at the end curves back to the start point.
        if (haveCtrl) {
            path.quadTo(cx, cy, sx, sy);
        }
        path.close();
    }

    private void readCompositeGlyph(Path path, int pos, int depth) throws FoFiBoundsException {
        // Component records start after the 10-byte header, with flags at 0 and the glyph index at
        // 2, followed by the arguments.
        int p = pos + 10;
        int flags;
        // Bit 0x20 in a record means another component follows; the loop stops after the first
        // record without it.
        do {
            flags = getU16BE(p);
            int glyphIndex = getU16BE(p + 2);
            p += 4;
            float dx, dy;
            // Flag bit 1 makes the arguments signed words; otherwise they are signed bytes.
            if ((flags & 1) != 0) {
                dx = getS16BE(p);
                dy = getS16BE(p + 2);
                p += 4;
            } else {
                dx = getS8(p);
                dy = getS8(p + 1);
                p += 2;
            }
            float a = 1, b = 0, c = 0, d = 1;
            if ((flags & 8) != 0) {
                // Scales are 2.14 fixed point: 0x4000 is 1.0 and 0x2000 is 0.5. Bit 8 gives one
                // scale for both axes, 0x40 separate x and y scales, and 0x80 a full 2 by 2
                // matrix.
                a = d = getS16BE(p) / 16384f;
                p += 2;
            } else if ((flags & 0x40) != 0) {
                a = getS16BE(p) / 16384f;
                d = getS16BE(p + 2) / 16384f;
                p += 4;
            } else if ((flags & 0x80) != 0) {
                a = getS16BE(p) / 16384f;
                b = getS16BE(p + 2) / 16384f;
                c = getS16BE(p + 4) / 16384f;
                d = getS16BE(p + 6) / 16384f;
                p += 8;
            }
            // readGlyph builds a new path on each call, so transforming this component leaves
            // other glyphs untouched.
            Path component = readGlyph(glyphIndex, depth + 1);
            if (component != null) {
                // with ARGS_ARE_XY_VALUES unset the arguments are point numbers; that form is
                // placed without an offset
                if ((flags & 2) == 0) {
                    dx = 0;
                    dy = 0;
                }
                Matrix m = new Matrix();
                // The values are row-major: x' = a x + c y + dx and y' = b x + d y + dy.
                m.setValues(new float[] {a, c, dx, b, d, dy, 0, 0, 1});
                component.transform(m);
                path.addPath(component);
            }
        } while ((flags & 0x20) != 0);
    }
}
