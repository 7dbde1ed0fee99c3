package com.tf.thinkdroid.pdf.pdf;

import com.itextpdf.text.pdf.codec.TIFFFaxDecoder;
import com.itextpdf.text.pdf.codec.TIFFFaxDecompressor;

import java.io.ByteArrayOutputStream;

/**
 * CCITT Group 3 and Group 4 fax decoding. The whole image is decoded on reset, with iText's fax
 * decoders, into rows of packed bits (1 = black); getChar gives the bytes as the filter's output
 * (0 = black unless BlackIs1), and readRunLine gives one row as its changing elements.
 */
final class CCITTFaxStream extends FilterStream {

    /** k < 0: Group 4; k = 0: Group 3 one-dimensional; k > 0: Group 3 mixed */
    private final int encoding;
    private final boolean endOfLine;
    private final boolean byteAlign;
    private final int columns;
    private int rows;
    private final boolean endOfBlock;
    private final boolean black;

    /** decoded rows, 1 = black */
    private byte[] bits;
    private int rowBytes;
    private int nRows;
    /** byte position for getChar */
    private int bytePos;
    /** row for readRunLine */
    private int row;

    CCITTFaxStream(PDFStream str, int encoding, boolean endOfLine, boolean byteAlign, int columns, int rows,
            boolean endOfBlock, boolean black) {
        super(str);
        this.encoding = encoding;
        this.endOfLine = endOfLine;
        this.byteAlign = byteAlign;
        // Columns below 1 become 1, so rowBytes and the bit loops stay positive.
        this.columns = columns < 1 ? 1 : columns;
        this.rows = rows;
        this.endOfBlock = endOfBlock;
        this.black = black;
    }

    final boolean getBlackIs1() {
        return black;
    }

    public final void reset() {
        str.reset();
        ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        int c;
        // The whole encoded input is held in memory, because the decoders work on one array.
        while ((c = str.getChar()) != -1) {
            out.write(c);
        }
        byte[] data = out.toByteArray();

        int height = rows;
        // rows <= 0 means /Rows was not given.
        if (height <= 0) {
            // without /Rows the image height is used
            PDFDict dict = getDict();
            Object h = dict != null ? dict.lookup("/Height") : null;
            if (h == null && dict != null) {
                h = dict.lookup("/H");
            }
            // A height that is missing or not an integer counts as unknown.
            height = h instanceof Integer ? ((Integer) h).intValue() : 0;
        }
        // Each row is padded to whole bytes. For example, 1728 columns take 216 bytes and 10
        // columns take 2.
        rowBytes = (columns + 7) / 8;
        if (height <= 0) {
            // no height known: allow as many rows as the data could hold
            height = Math.max(1, data.length * 8);
            height = Math.min(height, 1 << 16);
        }
        nRows = height;
        bits = new byte[rowBytes * nRows];
        try {
            if (encoding < 0) {
                TIFFFaxDecoder decoder = new TIFFFaxDecoder(1, columns, nRows);
                decoder.setRecoverFromImageError(true);
                decoder.decodeT6(bits, data, 0, nRows, 0);
            } else {
                TIFFFaxDecompressor decompressor = new TIFFFaxDecompressor();
                // TIFF T4Options: bit 1 means 2-D coding (K > 0), and bit 4 means fill bits before
                // each EOL (EncodedByteAlign).
                int t4Options = (encoding > 0 ? 1 : 0) | (byteAlign ? 4 : 0);
                // TIFF compression 3 is CCITT Group 3 (T.4). The retry below uses 2, modified
                // Huffman run-length.
                decompressor.SetOptions(1, 3, t4Options, 0);
                decompressor.decodeRaw(bits, data, columns, nRows);
                if (decompressor.fails > 0) {
                    // some writers omit the EOL codes: try modified Huffman (RLE)
                    byte[] bits2 = new byte[bits.length];
                    int oldFails = decompressor.fails;
                    decompressor.SetOptions(1, 2, t4Options, 0);
                    decompressor.decodeRaw(bits2, data, columns, nRows);
                    // The retry is kept only when it fails on fewer rows than the first pass.
                    if (decompressor.fails < oldFails) {
                        bits = bits2;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Rows not decoded stay zero, which means white, and the stream still yields its full
            // size.
            PDFError.error(getPos(), "Bad CCITTFax data: " + e.getMessage());
        }
        // Both readers start again from the first row.
        bytePos = 0;
        row = 0;
    }

    final int getChar() {
        if (bits == null) {
            reset();
        }
        if (bytePos >= bits.length) {
            return -1;
        }
        int v = bits[bytePos++] & 0xff;
        // Stored 1 means black, while the filter output has 0 for black unless BlackIs1 is set, so
        // the byte is inverted.
        return black ? v : (v ^ 0xff);
    }

    final int lookChar() {
        if (bits == null) {
            reset();
        }
        if (bytePos >= bits.length) {
            return -1;
        }
        int v = bits[bytePos] & 0xff;
        return black ? v : (v ^ 0xff);
    }

    /**
     * Decodes the next row as its changing elements: codingLine[0] is 0, then the x where each
     * run ends, white and black runs alternating (white first), the last being the width.
     * @return the number of entries, or 0 after the last row
     */
    final int readRunLine(short[] codingLine) {
        if (bits == null) {
            reset();
        }
        if (row >= nRows) {
            return 0;
        }
        // Rows come from the decoded buffer, independent of the getChar position.
        int base = row * rowBytes;
        ++row;
        int n = 0;
        codingLine[n++] = 0;
        int color = 0;
        for (int x = 0; x < columns; ++x) {
            // Bits are taken most significant first. Example: 8 columns 00111000 give 0, 2, 5, 8
            // and n = 4.
            int bit = (bits[base + (x >> 3)] >> (7 - (x & 7))) & 1;
            if (bit != color) {
                // The last slot is kept for the width, and changes beyond capacity are dropped.
                if (n < codingLine.length - 1) {
                    codingLine[n++] = (short) x;
                }
                color = bit;
            }
        }
        codingLine[n++] = (short) columns;
        return n;
    }
}
