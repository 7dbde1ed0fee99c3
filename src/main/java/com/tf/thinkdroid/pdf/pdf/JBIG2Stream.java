/*
 * Decodes a JBIG2 page into a byte-per-pixel Bitmap, then packs it into data, which getChar,
 * lookChar, read and readImage serve from. Decoding runs in reset: the segments of the globals
 * stream are parsed first and then the stream's own, all by readSegments. That method walks
 * segment headers and dispatches on type while the handlers share the buf and pos cursor. Symbol
 * dictionaries are stored in symbolDicts under their segment number, and later dictionaries and
 * text regions find them through their referred-to segment numbers. Region handlers set regW,
 * regH, regX, regY and regCombOp with readRegionInfo before placeRegion uses them. A region is
 * placed on the page only when a page information segment has created pageBitmap before it.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.itextpdf.text.pdf.codec.TIFFFaxDecoder;
import com.tf.thinkdroid.pdf.render.PDFObserver;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * JBIG2 decoding of an embedded stream (with its optional /JBIG2Globals). The page is decoded on
 * reset into a bitmap whose 1 bits are black, packed eight pixels to a byte, rows padded to a
 * byte. Generic regions (arithmetic and MMR), symbol dictionaries and text regions coded with the
 * arithmetic coder are decoded; Huffman-coded dictionaries and text, refinement, pattern and
 * halftone regions are not, and their segments are skipped with an error.
 */
final class JBIG2Stream extends FilterStream {

    /** the generic region templates: pixel offsets (x, y) of the context, without the AT pixels */
    private static final int[][] codingTemplates = {
        {-1, -2, 0, -2, 1, -2, -2, -1, -1, -1, 0, -1, 1, -1, 2, -1, -4, 0, -3, 0, -2, 0, -1, 0},
        {-1, -2, 0, -2, 1, -2, 2, -2, -2, -1, -1, -1, 0, -1, 1, -1, 2, -1, -3, 0, -2, 0, -1, 0},
        {-1, -2, 0, -2, 1, -2, -2, -1, -1, -1, 0, -1, 1, -1, -2, 0, -1, 0},
        {-3, -1, -2, -1, -1, -1, 0, -1, 1, -1, -4, 0, -3, 0, -2, 0, -1, 0}
    };

    /** the nominal places of the AT pixels of each template, which fix their bits in the context */
    private static final int[][] nominalAt = {
        {3, -1, -3, -1, 2, -2, -2, -2},
        {3, -1},
        {2, -1},
        {2, -1}
    };

    /** the context that the typical-prediction bit of each template is decoded with */
    private static final int[] reusedContexts = {0x9B25, 0x0795, 0x00E5, 0x0195};

    /**
     * Decoded only when it is a PDFStream. Its segments go first, so its symbol dictionaries can
     * be referred to by the page's segments.
     */
    private final Object globalsStream;

    /** the decoded page, 1 = black */
    private Bitmap pageBitmap;
    /**
     * pageH stays 0 for a striped page until end-of-stripe segments or placed regions grow the
     * bitmap.
     */
    private int pageW, pageH, pageDefPixel, pageDefCombOp;
    private boolean pageStriped;

    /** symbol dictionaries by segment number */
    private final Hashtable<Integer, Vector<Bitmap>> symbolDicts = new Hashtable<Integer, Vector<Bitmap>>();

    /**
     * The packed page: rows of (w + 7) / 8 bytes, first pixel in the high bit. null means not yet
     * decoded, so the read methods call reset first.
     */
    private byte[] data;
    private int dataPtr;

    /** the current segment data */
    private byte[] buf;
    /**
     * Read cursor into buf. u8 returns 0 past the end, so a short segment reads zeros instead of
     * throwing.
     */
    private int pos;

    /** a bitmap of width x height pixels, one byte a pixel (0 or 1) */
    static final class Bitmap {
        final int w, h;
        final byte[] px;

        Bitmap(int w, int h) {
            this.w = w;
            this.h = h;
            // w and h keep the values given even when negative; only the array size is clamped to
            // zero.
            this.px = new byte[Math.max(0, w) * Math.max(0, h)];
        }

        int get(int x, int y) {
            // Pixels outside the bitmap read as 0, which the context templates rely on at the
            // edges.
            return (x < 0 || y < 0 || x >= w || y >= h) ? 0 : px[y * w + x];
        }

        void set(int x, int y, int v) {
            px[y * w + x] = (byte) v;
        }

        void clear(int v) {
            java.util.Arrays.fill(px, (byte) v);
        }

        /** combines src into this at (x, y): 0 OR, 1 AND, 2 XOR, 3 XNOR, 4 REPLACE */
        void combine(Bitmap src, int x, int y, int op) {
            // Clips to this bitmap, so a symbol or region partly off the page is drawn only where
            // it overlaps. Any op outside 1..4 falls to OR. Example for XNOR: s = 1 and d = 0 give
            // 0.
            for (int sy = 0; sy < src.h; ++sy) {
                int dy = y + sy;
                if (dy < 0 || dy >= h) {
                    continue;
                }
                for (int sx = 0; sx < src.w; ++sx) {
                    int dx = x + sx;
                    if (dx < 0 || dx >= w) {
                        continue;
                    }
                    int s = src.px[sy * src.w + sx];
                    int d = px[dy * w + dx];
                    int r;
                    switch (op) {
                    case 1:
                        r = s & d;
                        break;
                    case 2:
                        r = s ^ d;
                        break;
                    case 3:
                        r = (s ^ d) ^ 1;
                        break;
                    case 4:
                        r = s;
                        break;
                    default:
                        r = s | d;
                        break;
                    }
                    px[dy * w + dx] = (byte) r;
                }
            }
        }
    }

    JBIG2Stream(PDFStream str, Object globalsStream) {
        super(str);
        this.globalsStream = globalsStream;
    }

    public final void reset() {
        reset(null);
    }

    /**
     * Decodes the page.
     */
    final void reset(PDFObserver observer) {
        // Clearing first makes decoding repeatable when reset is called again.
        pageBitmap = null;
        symbolDicts.clear();
        if (globalsStream instanceof PDFStream) {
            byte[] g = readAll((PDFStream) globalsStream);
            readSegments(g, observer);
        }
        str.reset();
        byte[] d = readAll(str);
        readSegments(d, observer);
        if (pageBitmap == null) {
            data = new byte[0];
        } else {
            // Example: width 10 gives 2 bytes a row, and pixel x = 9 sets mask 0x80 >> 1 = 0x40 in
            // byte 1.
            int rowBytes = (pageBitmap.w + 7) >> 3;
            data = new byte[rowBytes * pageBitmap.h];
            for (int y = 0; y < pageBitmap.h; ++y) {
                for (int x = 0; x < pageBitmap.w; ++x) {
                    if (pageBitmap.px[y * pageBitmap.w + x] != 0) {
                        data[y * rowBytes + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                    }
                }
            }
        }
        dataPtr = 0;
    }

    private static byte[] readAll(PDFStream s) {
        s.reset();
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        byte[] b = new byte[8192];
        try {
            int n;
            // Stops at the first read returning 0 or less. On an IOException the error is logged
            // and the bytes read so far are returned.
            while ((n = s.read(b, 0, b.length)) > 0) {
                out.write(b, 0, n);
            }
        } catch (java.io.IOException e) {
            PDFError.error(-1, "Error reading JBIG2 data");
        }
        return out.toByteArray();
    }

    final int getChar() {
        if (data == null) {
            reset();
        }
        return dataPtr < data.length ? data[dataPtr++] & 0xff : -1;
    }

    final int lookChar() {
        if (data == null) {
            reset();
        }
        return dataPtr < data.length ? data[dataPtr] & 0xff : -1;
    }

    public final int read(byte[] b, int off, int len) {
        if (data == null) {
            reset();
        }
        if (dataPtr >= data.length) {
            // At the end a zero-length request still returns 0; any other returns -1.
            return len == 0 ? 0 : -1;
        }
        int n = Math.min(len, data.length - dataPtr);
        System.arraycopy(data, dataPtr, b, off, n);
        dataPtr += n;
        return n;
    }

    public final void close() {
        // Dropping data makes the next read decode the page again.
        data = null;
        pageBitmap = null;
        symbolDicts.clear();
        str.close();
    }

    /**
     * Decodes the page and gives it reduced by scale in each direction: each output byte is the
     * share of black pixels of its scale x scale block, 0..255, rows of ceil(width / scale)
     * bytes from offset.
     * @return the number of bytes written, or -1 when decoding failed or was cancelled
     */
    final int readImage(byte[] dst, int offset, int width, int height, int scale, PDFObserver observer,
            int progressMin, int progressMax) {
        reset(observer);
        if (pageBitmap == null || scale <= 0) {
            return -1;
        }
        // Output size is rounded up. Example: width 10 and scale 4 give 3 columns, the last
        // covering x 8..11. Pixels outside the page count as 0, so edge blocks still divide by the
        // full scale * scale and come out lighter.
        int outW = (width + scale - 1) / scale;
        int outH = (height + scale - 1) / scale;
        int full = scale * scale;
        int lastProgress = progressMin;
        for (int oy = 0; oy < outH; ++oy) {
            // Cancellation is checked once every 16 output rows, and progress is reported only
            // when it has moved at least 5. Example: range 0..100, outH 200, oy 32 gives 16.
            if (observer != null && (oy & 15) == 0) {
                if (observer.pdfCancelled()) {
                    return -1;
                }
                int progress = progressMin + (progressMax - progressMin) * oy / Math.max(1, outH);
                if (progress >= lastProgress + 5) {
                    observer.pdfUpdate(6, progress);
                    lastProgress = progress;
                }
            }
            for (int ox = 0; ox < outW; ++ox) {
                int count = 0;
                for (int y = oy * scale; y < oy * scale + scale; ++y) {
                    for (int x = ox * scale; x < ox * scale + scale; ++x) {
                        count += pageBitmap.get(x, y);
                    }
                }
                int idx = offset + oy * outW + ox;
                // Bytes that would fall past dst are dropped, though the return value still counts
                // them.
                if (idx < dst.length) {
                    dst[idx] = (byte) (count * 255 / full);
                }
            }
        }
        return outW * outH;
    }

    // ---------------------------------------------------------------- segments

    private int u8() {
        return pos < buf.length ? buf[pos++] & 0xff : 0;
    }

    private int u16() {
        // Big-endian. A u32 of four 0xff bytes yields -1, which is how an unknown segment length
        // is recognized.
        return (u8() << 8) | u8();
    }

    private int u32() {
        return (u16() << 16) | u16();
    }

    private void readSegments(byte[] d, PDFObserver observer) {
        buf = d;
        pos = 0;
        // 11 bytes is the shortest header: 4 for the number, 1 for the flags, 1 for the
        // referred-to count, 1 for the page association, and 4 for the length.
        while (pos + 11 <= buf.length) {
            if (observer != null && observer.pdfCancelled()) {
                return;
            }
            int segNum = u32();
            int flags = u8();
            int type = flags & 0x3f;
            // Flag bit 0x40 makes the page association field 4 bytes instead of 1.
            boolean pageAssoc4 = (flags & 0x40) != 0;
            int refFlags = u8();
            // The top three bits hold the count of referred-to segments; the value 7 means the
            // long form.
            int nRefs = refFlags >> 5;
            if (nRefs == 7) {
                // Steps back so the count byte becomes the high byte of a 4-byte field whose low
                // 29 bits are the count. The retention bits that follow take (nRefs + 1) bits
                // rounded up to bytes, e.g. 2 bytes for nRefs 8.
                pos--;
                nRefs = u32() & 0x1fffffff;
                pos += (nRefs + 8) >> 3;
            }
            int[] refs = new int[nRefs];
            for (int i = 0; i < nRefs; ++i) {
                // The width of each reference depends on this segment's number: 1 byte up to 256,
                // 2 up to 65536, otherwise 4.
                refs[i] = segNum <= 256 ? u8() : (segNum <= 65536 ? u16() : u32());
            }
            if (pageAssoc4) {
                u32();
            } else {
                u8();
            }
            int segLen = u32();
            int start = pos;
            // end is clamped to the buffer, so a length reaching past it limits the handler to the
            // bytes present.
            int end = (segLen == -1) ? buf.length : Math.min(buf.length, start + segLen);
            // A RuntimeException from a handler is logged and parsing goes on with the next
            // segment.
            try {
                switch (type) {
                case 0:
                    readSymbolDict(segNum, refs, end);
                    break;
                case 4:
                case 6:
                case 7:
                    // Type 4 is an intermediate region and is not placed on the page.
                    readTextRegion(refs, end, type != 4);
                    break;
                case 36:
                case 38:
                case 39:
                    readGenericRegion(type != 36, end, segLen == -1);
                    break;
                case 48:
                    readPageInfo();
                    break;
                case 50:
                    readEndOfStripe();
                    break;
                case 49:
                case 51:
                case 52:
                case 53:
                // These types need no action; their bodies are skipped by the length below.
                case 62:
                    break;
                default:
                    PDFError.error(-1, "Unsupported JBIG2 segment type " + type);
                    break;
                }
            } catch (RuntimeException e) {
                PDFError.error(-1, "Bad JBIG2 segment: " + e);
            }
            if (segLen == -1) {
                // an immediate generic region of unknown length takes the rest
                return;
            }
            // The next header is found from the stated length, however much the handler actually
            // read.
            pos = start + segLen;
            // Type 51 ends parsing of this buffer even if bytes remain.
            if (type == 51) {
                return;
            }
        }
    }

    private void readPageInfo() {
        pageW = u32();
        // A height of 0xffffffff (u32 gives -1) marks a striped page, which starts 0 rows high.
        int h = u32();
        u32(); // x resolution
        u32(); // y resolution
        int flags = u8();
        u16(); // striping
        // Bit 2 of the flags is the default pixel, bits 3..4 the default combination operator.
        pageDefPixel = (flags >> 2) & 1;
        pageDefCombOp = (flags >> 3) & 3;
        pageStriped = h == -1;
        pageH = pageStriped ? 0 : h;
        pageBitmap = new Bitmap(pageW, pageH);
        if (pageDefPixel != 0) {
            pageBitmap.clear(1);
        }
    }

    private void readEndOfStripe() {
        int endRow = u32();
        // The end row is inclusive, so the page needs endRow + 1 rows.
        ensurePageHeight(endRow + 1);
    }

    private void ensurePageHeight(int h) {
        // Only striped pages grow, and never shrink.
        if (pageBitmap == null || !pageStriped || h <= pageBitmap.h) {
            return;
        }
        Bitmap bigger = new Bitmap(pageBitmap.w, h);
        if (pageDefPixel != 0) {
            bigger.clear(1);
        }
        // With equal width and row-major storage, copying the old array as a prefix keeps every
        // old row in place; new rows get the default pixel.
        System.arraycopy(pageBitmap.px, 0, bigger.px, 0, pageBitmap.px.length);
        pageBitmap = bigger;
        pageH = h;
    }

    /** the region segment information field */
    private int regW, regH, regX, regY, regCombOp;

    private void readRegionInfo() {
        regW = u32();
        regH = u32();
        regX = u32();
        regY = u32();
        // Only the low three bits of the flag byte are the combination operator.
        regCombOp = u8() & 7;
    }

    private void placeRegion(Bitmap region, boolean immediate) {
        // Intermediate regions, and regions read before any page information, are not drawn.
        if (!immediate || pageBitmap == null) {
            return;
        }
        ensurePageHeight(regY + region.h);
        pageBitmap.combine(region, regX, regY, regCombOp);
    }

    private void readGenericRegion(boolean immediate, int end, boolean unknownLength) {
        readRegionInfo();
        int flags = u8();
        // Flag bit 0 selects MMR, bits 1..2 the template, and bit 3 typical prediction.
        boolean mmr = (flags & 1) != 0;
        int template = (flags >> 1) & 3;
        boolean tpgdon = (flags & 8) != 0;
        int[] at = new int[8];
        if (!mmr) {
            // Template 0 has four AT pixels and the others one. Each coordinate is cast to a
            // signed byte, so offsets can be negative.
            int n = template == 0 ? 4 : 1;
            for (int i = 0; i < n; ++i) {
                at[2 * i] = (byte) u8();
                at[2 * i + 1] = (byte) u8();
            }
        }
        Bitmap region;
        if (mmr) {
            region = decodeMMR(regW, regH, pos, end);
        } else {
            JArithmeticDecoder decoder = new JArithmeticDecoder();
            // The decoder is limited to this segment's bytes and sees 0xff past them.
            decoder.setStream(new MemStream(buf, pos, end - pos, null), end - pos);
            decoder.start();
            // 65536 contexts match the cx & 0xffff used in decodeGeneric.
            JArithmeticDecoderStats stats = new JArithmeticDecoderStats(1 << 16);
            region = decodeGeneric(decoder, stats, regW, regH, template, tpgdon, at);
        }
        placeRegion(region, immediate);
    }

    private Bitmap decodeMMR(int w, int h, int start, int end) {
        Bitmap bm = new Bitmap(w, h);
        int rowBytes = (w + 7) >> 3;
        // The buffer starts zeroed, so rows that the T.6 decoder did not fill, or filled before an
        // error, unpack as white.
        byte[] out = new byte[rowBytes * h];
        byte[] in = new byte[Math.max(0, end - start)];
        System.arraycopy(buf, start, in, 0, in.length);
        try {
            TIFFFaxDecoder decoder = new TIFFFaxDecoder(1, w, h);
            decoder.setRecoverFromImageError(true);
            decoder.decodeT6(out, in, 0, h, 0);
        } catch (RuntimeException e) {
            PDFError.error(-1, "Bad MMR data in JBIG2 generic region");
        }
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                // Unpacks MSB first: pixel x is bit 7 - (x & 7) of byte x >> 3.
                bm.px[y * w + x] = (byte) ((out[y * rowBytes + (x >> 3)] >> (7 - (x & 7))) & 1);
            }
        }
        return bm;
    }

    /**
     * Generic region decoding with the arithmetic coder (T.88 6.2.5). The context is made of the
     * template pixels and the AT pixels, taken in raster order, each AT pixel at its nominal place.
     */
    private Bitmap decodeGeneric(JArithmeticDecoder decoder, JArithmeticDecoderStats stats, int w, int h,
            int template, boolean tpgdon, int[] at) {
        Bitmap bm = new Bitmap(w, h);
        int[] base = codingTemplates[template];
        int nAt = template == 0 ? 4 : 1;
        // Context sizes: 12 + 4 = 16 pixels for template 0, 12 + 1 = 13 for template 1, and 9 + 1
        // = 10 for templates 2 and 3, so each fits in 16 bits.
        int n = base.length / 2 + nAt;
        int[] tx = new int[n];
        int[] ty = new int[n];
        int k = 0;
        for (int i = 0; i < base.length; i += 2, ++k) {
            tx[k] = base[i];
            ty[k] = base[i + 1];
        }
        for (int i = 0; i < nAt; ++i, ++k) {
            tx[k] = nominalAt[template][2 * i];
            ty[k] = nominalAt[template][2 * i + 1];
        }
        // raster order: by row, then by column
        for (int i = 1; i < n; ++i) {
            for (int j = i; j > 0 && (ty[j] < ty[j - 1] || (ty[j] == ty[j - 1] && tx[j] < tx[j - 1])); --j) {
                int t = tx[j];
                tx[j] = tx[j - 1];
                tx[j - 1] = t;
                t = ty[j];
                ty[j] = ty[j - 1];
                ty[j - 1] = t;
            }
        }
        // the AT pixels are read where they were moved to
        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < nAt; ++j) {
                // Each nominal place is swapped for the AT offset read from the segment. The bit
                // position stays where sorting put the nominal pixel while the pixel is read from
                // the AT place.
                if (tx[i] == nominalAt[template][2 * j] && ty[i] == nominalAt[template][2 * j + 1]) {
                    tx[i] = at[2 * j];
                    ty[i] = at[2 * j + 1];
                    break;
                }
            }
        }
        int ltp = 0;
        for (int y = 0; y < h; ++y) {
            if (tpgdon) {
                // The typical-prediction bit toggles ltp. While ltp is 1 the row copies the one
                // above, and row 0 stays 0.
                ltp ^= decoder.decodeBit(reusedContexts[template], stats);
                if (ltp != 0) {
                    if (y > 0) {
                        System.arraycopy(bm.px, (y - 1) * w, bm.px, y * w, w);
                    }
                    continue;
                }
            }
            for (int x = 0; x < w; ++x) {
                int cx = 0;
                for (int i = 0; i < n; ++i) {
                    // Bits enter most significant first in raster order. Pixels outside the
                    // bitmap, or not yet decoded, read as 0.
                    cx = (cx << 1) | bm.get(x + tx[i], y + ty[i]);
                }
                bm.px[y * w + x] = (byte) decoder.decodeBit(cx & 0xffff, stats);
            }
        }
        return bm;
    }

    // ---------------------------------------------------------------- symbols and text

    private void readSymbolDict(int segNum, int[] refs, int end) {
        // Flag bit 0 selects Huffman coding, bit 1 refinement/aggregation, and bits 10..11 the
        // generic template.
        int flags = u16();
        boolean huff = (flags & 1) != 0;
        boolean refAgg = (flags & 2) != 0;
        int template = (flags >> 10) & 3;
        int[] at = new int[8];
        if (!huff) {
            int n = template == 0 ? 4 : 1;
            for (int i = 0; i < n; ++i) {
                at[2 * i] = (byte) u8();
                at[2 * i + 1] = (byte) u8();
            }
        }
        // When refinement is on and bit 12 is clear, four bytes of refinement AT pixels precede
        // the counts and are skipped.
        if (refAgg && (flags & 0x1000) == 0) {
            pos += 4; // refinement AT pixels
        }
        int numExSyms = u32();
        int numNewSyms = u32();
        // Both counts are read before rejecting Huffman or refinement coding; the early return
        // leaves no dictionary under this segment number.
        if (huff || refAgg) {
            PDFError.error(-1, "Unsupported JBIG2 symbol dictionary coding");
            return;
        }
        // Input symbols are the dictionaries of the referred-to segments in reference order;
        // references with no stored dictionary add nothing.
        Vector<Bitmap> inputSyms = new Vector<Bitmap>();
        for (int i = 0; i < refs.length; ++i) {
            Vector<Bitmap> d = symbolDicts.get(Integer.valueOf(refs[i]));
            if (d != null) {
                inputSyms.addAll(d);
            }
        }
        JArithmeticDecoder decoder = new JArithmeticDecoder();
        decoder.setStream(new MemStream(buf, pos, end - pos, null), end - pos);
        decoder.start();
        // Each kind of value has its own context table, all fresh for this segment. genStats
        // carries over from one symbol bitmap to the next.
        JArithmeticDecoderStats genStats = new JArithmeticDecoderStats(1 << 16);
        JArithmeticDecoderStats iadh = new JArithmeticDecoderStats(512);
        JArithmeticDecoderStats iadw = new JArithmeticDecoderStats(512);
        JArithmeticDecoderStats iaex = new JArithmeticDecoderStats(512);

        Vector<Bitmap> newSyms = new Vector<Bitmap>();
        int symHeight = 0;
        // Each height class starts with a delta height, then reads delta widths until out-of-band.
        // Example: dh 5 sets height 5, dw 3 gives width 3, dw 2 gives width 5, then OOB ends the
        // class.
        while (newSyms.size() < numNewSyms) {
            Integer dh = decoder.decodeInt(iadh);
            if (dh == null) {
                break;
            }
            symHeight += dh.intValue();
            int symWidth = 0;
            while (true) {
                Integer dw = decoder.decodeInt(iadw);
                if (dw == null) {
                    break;
                }
                symWidth += dw.intValue();
                // A zero or negative size, or a symbol beyond numNewSyms, still takes a slot as an
                // empty bitmap, so later symbols keep their numbering.
                if (symWidth <= 0 || symHeight <= 0 || newSyms.size() >= numNewSyms) {
                    newSyms.addElement(new Bitmap(Math.max(symWidth, 0), Math.max(symHeight, 0)));
                    continue;
                }
                newSyms.addElement(decodeGeneric(decoder, genStats, symWidth, symHeight, template, false, at));
            }
        }

        // the export flags: runs of not exported / exported symbols
        Vector<Bitmap> all = new Vector<Bitmap>(inputSyms);
        // Export runs alternate over input then new symbols, starting with a not-exported run.
        // Example over 5 symbols: runs 2, 3 skip the first two and export the other three.
        all.addAll(newSyms);
        Vector<Bitmap> exported = new Vector<Bitmap>();
        boolean export = false;
        int i = 0;
        while (i < all.size() && exported.size() < numExSyms) {
            Integer run = decoder.decodeInt(iaex);
            if (run == null) {
                break;
            }
            for (int j = 0; j < run.intValue() && i < all.size(); ++j, ++i) {
                if (export) {
                    exported.addElement(all.elementAt(i));
                }
            }
            export = !export;
        }
        symbolDicts.put(Integer.valueOf(segNum), exported);
    }

    private void readTextRegion(int[] refs, int end, boolean immediate) {
        readRegionInfo();
        // Flag bits: 0 Huffman, 1 refinement, 2..3 log of strip size, 4..5 reference corner, 6
        // transposed, 7..8 combination operator, 9 default pixel, 10..14 signed S offset.
        int flags = u16();
        boolean huff = (flags & 1) != 0;
        boolean refine = (flags & 2) != 0;
        int logStrips = (flags >> 2) & 3;
        int refCorner = (flags >> 4) & 3;
        boolean transposed = (flags >> 6 & 1) != 0;
        int combOp = (flags >> 7) & 3;
        int defPixel = (flags >> 9) & 1;
        int sOffset = (flags >> 10) & 0x1f;
        if ((sOffset & 0x10) != 0) {
            // Sign-extends the 5-bit field, e.g. 0x1f becomes -1.
            sOffset |= ~0xf;
        }
        if (huff || refine) {
            PDFError.error(-1, "Unsupported JBIG2 text region coding");
            return;
        }
        int numInstances = u32();
        Vector<Bitmap> syms = new Vector<Bitmap>();
        for (int i = 0; i < refs.length; ++i) {
            Vector<Bitmap> d = symbolDicts.get(Integer.valueOf(refs[i]));
            if (d != null) {
                syms.addAll(d);
            }
        }
        int symCodeLen = 0;
        // symCodeLen is the smallest n with 2^n >= symbol count, e.g. 3 for 5 symbols and 0 for
        // one symbol, where decodeIAID reads no bits and returns 0.
        while ((1 << symCodeLen) < syms.size()) {
            ++symCodeLen;
        }
        int strips = 1 << logStrips;

        JArithmeticDecoder decoder = new JArithmeticDecoder();
        decoder.setStream(new MemStream(buf, pos, end - pos, null), end - pos);
        decoder.start();
        JArithmeticDecoderStats iadt = new JArithmeticDecoderStats(512);
        JArithmeticDecoderStats iafs = new JArithmeticDecoderStats(512);
        JArithmeticDecoderStats iads = new JArithmeticDecoderStats(512);
        JArithmeticDecoderStats iait = new JArithmeticDecoderStats(512);
        // decodeIAID's contexts stay below 1 << symCodeLen, so this table covers them.
        JArithmeticDecoderStats iaid = new JArithmeticDecoderStats(1 << (symCodeLen + 1));

        Bitmap region = new Bitmap(regW, regH);
        if (defPixel != 0) {
            region.clear(1);
        }
        Integer v = decoder.decodeInt(iadt);
        // The first delta starts STRIPT at minus its value times the strip size. Example: strips 2
        // and a first value of 3 give -6.
        int stripT = -(v == null ? 0 : v.intValue()) * strips;
        int firstS = 0;
        int instances = 0;
        while (instances < numInstances) {
            v = decoder.decodeInt(iadt);
            if (v == null) {
                break;
            }
            stripT += v.intValue() * strips;
            v = decoder.decodeInt(iafs);
            if (v == null) {
                break;
            }
            // firstS accumulates across strips; within a strip each later instance adds its delta
            // plus sOffset.
            firstS += v.intValue();
            int curS = firstS;
            boolean first = true;
            while (true) {
                if (!first) {
                    Integer ds = decoder.decodeInt(iads);
                    if (ds == null) {
                        break;
                    }
                    curS += ds.intValue() + sOffset;
                }
                first = false;
                int curT = 0;
                // The T offset within a strip is coded only when strips hold more than one row.
                if (strips > 1) {
                    Integer it = decoder.decodeInt(iait);
                    curT = it == null ? 0 : it.intValue();
                }
                int t = stripT + curT;
                int id = decoder.decodeIAID(symCodeLen, iaid);
                // An ID outside the symbol list draws nothing but still counts as an instance.
                Bitmap sym = (id >= 0 && id < syms.size()) ? syms.elementAt(id) : null;
                if (sym != null) {
                    int sw = sym.w;
                    int sh = sym.h;
                    // Right-corner modes (or their transposed counterparts) advance curS by the
                    // size minus 1 before placing; the others do it after. Example: top-left, curS
                    // 10, width 4 gives x = 10 and then curS 13. Top-right from curS 10 gives curS
                    // 13 and x = 13 - 4 + 1 = 10.
                    if (!transposed && (refCorner == 2 || refCorner == 3)) {
                        curS += sw - 1;
                    } else if (transposed && (refCorner == 0 || refCorner == 2)) {
                        curS += sh - 1;
                    }
                    int s = curS;
                    int x, y;
                    if (!transposed) {
                        // reference corner: 0 bottom-left, 1 top-left, 2 bottom-right, 3 top-right
                        x = (refCorner == 2 || refCorner == 3) ? s - sym.w + 1 : s;
                        y = (refCorner == 0 || refCorner == 2) ? t - sym.h + 1 : t;
                    } else {
                        x = (refCorner == 2 || refCorner == 3) ? t - sym.w + 1 : t;
                        y = (refCorner == 0 || refCorner == 2) ? s - sym.h + 1 : s;
                    }
                    region.combine(sym, x, y, combOp);
                    if (!transposed && (refCorner == 0 || refCorner == 1)) {
                        curS += sw - 1;
                    } else if (transposed && (refCorner == 1 || refCorner == 3)) {
                        curS += sh - 1;
                    }
                }
                ++instances;
                // Stops in the middle of a strip once numInstances symbols have been read.
                if (instances >= numInstances) {
                    break;
                }
            }
        }
        placeRegion(region, immediate);
    }
}
