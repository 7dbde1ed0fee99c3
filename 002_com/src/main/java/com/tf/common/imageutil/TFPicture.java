/*
 * Holds one image's raw bytes together with a numeric format code, and works out the image's pixel
 * size on demand. getWidth and getHeight both call initSize, which fills the cached size only
 * once. It reads the dimensions straight from the header bytes, picking the parser by sniffing the
 * bytes rather than by type, except for two type codes that have their own branches. The format
 * code comes either from the caller or, in the one-argument constructor, from
 * TFImageFormatManager. Any IOException while parsing is logged and the size falls back to 100 by
 * 100, so a completed initSize never leaves size null.
 */
package com.tf.common.imageutil;

import com.tf.base.TFLog;
import com.tf.common.awt.TFToolkit;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.io.EOFException;
import java.io.IOException;

/**
 * Image data consist of method of compatible type of format to API .
 */
public final class TFPicture {

    /** image binary */
    public RoBinary binary;

    /** image format type */
    public int type;

    /**
     * Cached pixel size, null until the first getWidth or getHeight call. initSize assigns it only
     * while it is null, so changing binary or type later does not update it.
     */
    private Dimension size;

    /** indicated new image */
    public boolean newImage;

    /** indicated chart image */
    public boolean chartImage;

    /** chart slide ID */
    public int chartSlideID;

    /** indicated decode failed image */
    private boolean decodeFailed = false;

    /**
     * Create New Picture entity
     */
    public TFPicture(RoBinary binary, int type) {
        // The given type is stored without being checked against the bytes; initSize still sniffs
        // the bytes for every code except 6 and 10.
        this.binary = binary;
        this.type = type;
    }

    /**
     * Create New Picture entity
     */
    public TFPicture(RoBinary binary) {
        this.binary = binary;
        // The code is sniffed from the header bytes and is -1 when no known format matches;
        // initSize then still tries every header parser.
        this.type = TFImageFormatManager.getImageFormatType(binary);
    }

    /**
     * Runs the one-time size parse before reading the cached width; getHeight does the same.
     */
    public final int getWidth() {
        initSize();

        return this.size.width;
    }

    public final int getHeight() {
        initSize();

        return this.size.height;
    }

    private void initSize() {
        // Only the first call parses; later calls skip straight past this block.
        if (size == null) {

            try {
                // Only codes 6 and 10 have their own branches; every other code, including -1,
                // falls into default, which detects the format from the bytes themselves.
                switch (this.type) {
                    default:
                        RoBinary binary = this.binary;
                        if (TFImageUtils.isPNG(binary)) {
                            // PNG: bytes 8-11 hold the first chunk's length as a big-endian int,
                            // which must be 13, otherwise an IOException ends parsing with the 100
                            // by 100 fallback.
                            int a = binary.get(8) & 0xff;
                            int b = binary.get(9) & 0xff;
                            int c = binary.get(10) & 0xff;
                            int d = binary.get(11) & 0xff;
                            if ((a | b | c | d) < 0)
                                throw new EOFException();
                            if ((a << 24) + (b << 16) + (c << 8) + (d << 0) != 13)
                                throw new IOException("Bad length for IHDR chunk!");

                            int a1 = binary.get(12) & 0xff;
                            int b1 = binary.get(13) & 0xff;
                            int c1 = binary.get(14) & 0xff;
                            int d1 = binary.get(15) & 0xff;
                            if ((a1 | b1 | c1 | d1) < 0)
                                throw new EOFException();
                            // Bytes 12-15 are the chunk type, compared as one big-endian int
                            // against the expected constant.
                            if ((a1 << 24) + (b1 << 16) + (c1 << 8) + (d1 << 0) != 1229472850)
                                throw new IOException("Bad type for IHDR chunk!");

                            int a2 = binary.get(16) & 0xff;
                            int b2 = binary.get(17) & 0xff;
                            int c2 = binary.get(18) & 0xff;
                            int d2 = binary.get(19) & 0xff;
                            if ((a2 | b2 | c2 | d2) < 0)
                                throw new EOFException();

                            // Width is the big-endian int at bytes 16-19, e.g. 00 00 01 F4 gives
                            // 0x1F4 = 500; height is read the same way from bytes 20-23.
                            final int width = (d2 << 0) + ((a2 << 24) + (b2 << 16) + (c2 << 8));

                            int a3 = binary.get(20) & 0xff;
                            int b3 = binary.get(21) & 0xff;
                            int c3 = binary.get(22) & 0xff;
                            int d3 = binary.get(23) & 0xff;
                            if ((a3 | b3 | c3 | d3) < 0)
                                throw new EOFException();

                            final int height = (d3 << 0) + ((a3 << 24) + (b3 << 16) + (c3 << 8));
                            this.size = new Dimension(width, height);
                        } else if (TFImageUtils.isGIF(binary)) {
                            int d0 = binary.get(6) & 0xff;
                            int d1 = binary.get(7) & 0xff;
                            if ((d0 | d1) < 0)
                                throw new EOFException();
                            // GIF: width is little-endian 16-bit at bytes 6-7, e.g. 20 03 gives
                            // 0x0320 = 800, and height uses bytes 8-9; the & 0xFFFF applies after
                            // the addition because + binds tighter than &.
                            final int width = (d0 << 0) + (d1 << 8) & 0xFFFF;

                            int d2 = binary.get(8) & 0xff;
                            int d3 = binary.get(9) & 0xff;
                            if ((d2 | d3) < 0)
                                throw new EOFException();
                            final int height = (d2 << 0) + (d3 << 8) & 0xFFFF;

                            this.size = new Dimension(width, height);
                        } else if (TFImageUtils.isBMP(binary)) {
                            if (((binary.get(2) & 0xff) | (binary.get(3) & 0xff) | (binary.get(4) & 0xff) | (binary
                                    .get(5) & 0xff)) < 0) {
                                throw new EOFException();
                            }

                            if (((binary.get(10) & 0xff) | (binary.get(11) & 0xff) | (binary.get(12) & 0xff) | (binary
                                    .get(13) & 0xff)) < 0) {
                                throw new EOFException();
                            }

                            // DIB Header
                            int headerSize0 = binary.get(14) & 0xff;
                            int headerSize1 = binary.get(15) & 0xff;
                            int headerSize2 = binary.get(16) & 0xff;
                            int headerSize3 = binary.get(17) & 0xff;
                            if ((headerSize0 | headerSize1 | headerSize2 | headerSize3) < 0)
                                throw new EOFException();

                            int width = 0;
                            int height = 0;

                            // BMP: the 32-bit little-endian DIB header size at bytes 14-17 picks
                            // the layout. A size of 12 (0x0C) selects 16-bit width and height
                            // fields; any other size, such as 40, selects the 32-bit fields read
                            // in the else branch.
                            if ((((headerSize0 << 0) + (headerSize1 << 8) + (headerSize2 << 16) + (headerSize3 << 24)) & 0xffffffffL) == 0xc) {
                                int w0 = binary.get(18) & 0xff;
                                int w1 = binary.get(19) & 0xff;
                                if ((w0 | w1) < 0)
                                    throw new EOFException();
                                // Width is unsigned 16-bit little-endian at bytes 18-19; height
                                // uses bytes 20-21 the same way.
                                width = (w0 << 0) + (w1 << 8);

                                int h0 = binary.get(20) & 0xff;
                                int h1 = binary.get(21) & 0xff;
                                if ((h0 | h1) < 0)
                                    throw new EOFException();
                                height = (h0 << 0) + (h1 << 8);
                            } else {
                                int wb0 = binary.get(18) & 0xff;
                                int wb1 = binary.get(19) & 0xff;
                                int wb2 = binary.get(20) & 0xff;
                                int wb3 = binary.get(21) & 0xff;
                                if ((wb0 | wb1 | wb2 | wb3) < 0)
                                    throw new EOFException();
                                // Width is the 32-bit little-endian int at bytes 18-21 and height
                                // the one at bytes 22-25; being signed ints, they are stored
                                // exactly as read, negative values included.
                                width = (wb0 << 0) + (wb1 << 8) + (wb2 << 16) + (wb3 << 24);

                                int hb0 = binary.get(22) & 0xff;
                                int hb1 = binary.get(23) & 0xff;
                                int hb2 = binary.get(24) & 0xff;
                                int hb3 = binary.get(25) & 0xff;
                                if ((hb0 | hb1 | hb2 | hb3) < 0)
                                    throw new EOFException();
                                height = (hb0 << 0) + (hb1 << 8) + (hb3 << 24) + (hb2 << 16);
                            }

                            this.size = new Dimension(width, height);
                        } else if (TFImageUtils.isJPEG(binary)) {
                            // JPEG and TIFF sizes come from TFImageUtils helpers that receive the
                            // whole binary.
                            this.size = TFImageUtils.parseJPEG(binary);
                        } else if (TFImageUtils.isTIFF(binary)) {
                            this.size = TFImageUtils.getTIFFDimension(binary);
                        } else if (TFImageUtils.isWMF(binary)) {
                            int width = 0;
                            int height = 0;
                            // WMF: four 16-bit words at bytes 6-13 give left, top, right and
                            // bottom. Width is right minus left and height is bottom minus top,
                            // each made positive when the box is stored reversed.
                            short left = TFImageUtils.readWord(binary.get(6), binary.get(7));
                            short top = TFImageUtils.readWord(binary.get(8), binary.get(9));
                            width = TFImageUtils.readWord(binary.get(10), binary.get(11)) - left;
                            if (width <= 0) {
                                width *= -1;
                            }

                            height = TFImageUtils.readWord(binary.get(12), binary.get(13)) - top;
                            if (height <= 0) {
                                height *= -1;
                            }

                            // Bytes 14-15 give units per inch. When this is non-zero the extent is
                            // scaled to screen pixels, e.g. 1440 units at 1440 per inch on a 96
                            // dpi screen gives 96; when it is zero the raw unit extent is kept.
                            short inch = TFImageUtils.readWord(binary.get(14), binary.get(15));
                            if (inch != 0) {
                                int dpi = TFToolkit.getScreenResolution();
                                width = (int) ((double) width / (double) inch * (double) dpi);
                                height = (int) (dpi * ((double) height / (double) inch));
                            }

                            this.size = new Dimension(width, height);
                        } else if (TFImageUtils.isEMF(binary)) {
                            int width = 0;
                            int height = 0;
                            // EMF: four 32-bit values at bytes 8-23 give left, top, right and
                            // bottom; the size is the raw difference, with no DPI scaling and no
                            // sign correction.
                            int left = TFImageUtils.readDWord(binary.get(8), binary.get(9), binary.get(10), binary.get(11));
                            int top = TFImageUtils.readDWord(binary.get(12), binary.get(13), binary.get(14), binary.get(15));
                            width = TFImageUtils.readDWord(binary.get(16), binary.get(17), binary.get(18), binary.get(19)) - left;
                            height = TFImageUtils.readDWord(binary.get(20), binary.get(21), binary.get(22), binary.get(23)) - top;
                            this.size = new Dimension(width, height);
                        } else if (TFImageUtils.isPICT(binary)) {
                            this.size = TFImageUtils.getPICTDimension(binary);
                        } else {
                            // No parser matched, so this IOException leads to the 100 by 100
                            // fallback below.
                            throw new IOException("Not supported image header!");
                        }
                        break;
                    case 6:
                        // Code 6 gets a fixed 8 by 8 size without the bytes being read.
                        this.size = new Dimension(8, 8);
                        break;
                    case 10:
                        // prepend a 512-byte header before reading the PICT dimension
                        byte[] byteBody = new byte[this.binary.getSize() + 512];
                        System.arraycopy(this.binary.getBytes(), 0, byteBody, 512, this.binary.getSize());
                        // getPICTDimension reads a fresh byte-array binary in which 512 zero bytes
                        // come first and the original data starts at offset 512.
                        RoBinary abin = RoBinary.createByteArrayBinary(byteBody);
                        this.size = TFImageUtils.getPICTDimension(abin);

                }
            } catch (IOException ignore) {
                // Only IOException is caught; the failure is logged at debug level and size stays
                // null for the fallback.
                TFLog.debug(TFLog.Category.COMMON, "init size failed.", ignore);
            }
            // After a failed parse, or a helper that yields null, the image reports 100 by 100
            // instead of leaving size unset.
            if (this.size == null)
                this.size = new Dimension(100, 100);
        }
    }
}
