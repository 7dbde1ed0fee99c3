/*
 * Turns the pixel body of a metafile BMP into an Android Bitmap. The 1-, 4-, 8- and 16-bit
 * decoders read the inherited biHeader and body, check the sizes with checkPixelData, expand every
 * pixel to a 32-bit ARGB int, and hand the array to createBitmapFromPixels. The 1-, 4- and 8-bit
 * decoders expand through the palette and the 16-bit decoder through the channel masks. A positive
 * header height means rows are stored bottom-up and are flipped, while a negative height keeps
 * them in order. Every create method then sets biHeader and body to null, so an instance can be
 * decoded only once.
 */
package com.tf.common.imageutil.mf.gdi;

import android.graphics.Bitmap;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * 이 클래스는 GDI 중에서 BMP 를 지원하기 위한 클래스이다.
 * 이 클래스는 Android에서 사용되는 클래스입니다.
 *
 */
public final class AndroidMetaBMP extends MetaBMP {

    /**
     * Returns the held source as a Bitmap without using the background colour; a source of another
     * type fails the cast with ClassCastException.
     */
    @Override
    public final Object getBufferedImage(MFColor bgClr) {
        return (Bitmap)source;
    }

    @Override
    public final Object getMonoBrushImage(MFColor bkColor, MFColor fgColor) {
        // Rows are padded to a 4-byte boundary: width 10 at 1 bit per pixel gives (10 + 31) / 32 =
        // 1 word, so 4 bytes per row.
        int scanlineSize = (int) ((biHeader.width * biHeader.bitsPerPixel + 31) / 32) * 4;
        return decode2BitBmp(body, scanlineSize);
    }


    @Override
    protected final Object create2BitBmp(byte[] data, int scanlineSize) {
        return decode2BitBmp(data, scanlineSize);
    }

    /**
     * Unpacks one bit per pixel, with the most significant bit as the leftmost pixel, and uses
     * each bit as a palette index.
     */
    private Bitmap decode2BitBmp(byte[] data, int scanlineSize) {

        int w = (int) biHeader.width;
        int h = (int) biHeader.height;
        if (h < 0) {
            h = -h;
        }

        checkPixelData(w, h, 1, data, scanlineSize);

        BmpInfoHeader.BmpPalette palette = biHeader.biPalette;
        // The buffer holds one spare row beyond h, and checkPixelData bounds w * (h + 1) to fit an
        // int.
        int[] buf = new int[w * (h + 1)];

        int offset;        // 그림의 시작 index

        int width; // 위에서부터 센 행의 시작 index
        int colors[] = null;

        if (palette != null) {
            colors = palette.colors;
        }

        for (int y = 0; y < h; y++) {

            // offset targets the flipped row and width the unflipped one: with h = 3, source row 0
            // lands in buffer row 2 when the height is positive.
            offset = (h - 1 - y) * w;
            width = y * w;
            // Starting each row at y * scanlineSize skips the padding bytes at the end of the
            // previous row.
            int i = y * scanlineSize;

            int x = 0;

            // Whole bytes are taken while more than 8 pixels are left, so the last 1 to 8 pixels
            // always fall to the tail loop below.
            for (; x < w - 8; x += 8) {


                if (biHeader.height > 0)
                {
                    buf[offset + x + 7] = colors[data[i] & 0x01];
                    buf[offset + x + 6] = colors[(data[i] >>> 1) & 0x01];
                    buf[offset + x + 5] = colors[(data[i] >>> 2) & 0x01];
                    buf[offset + x + 4] = colors[(data[i] >>> 3) & 0x01];
                    buf[offset + x + 3] = colors[(data[i] >>> 4) & 0x01];
                    buf[offset + x + 2] = colors[(data[i] >>> 5) & 0x01];
                    buf[offset + x + 1] = colors[(data[i] >>> 6) & 0x01];
                    buf[offset + x + 0] = colors[(data[i++] >>> 7) & 0x01];
                }
                else
                {
                    buf[width + x + 7] = colors[data[i] & 0x01];
                    buf[width + x + 6] = colors[(data[i] >>> 1) & 0x01];
                    buf[width + x + 5] = colors[(data[i] >>> 2) & 0x01];
                    buf[width + x + 4] = colors[(data[i] >>> 3) & 0x01];
                    buf[width + x + 3] = colors[(data[i] >>> 4) & 0x01];
                    buf[width + x + 2] = colors[(data[i] >>> 5) & 0x01];
                    buf[width + x + 1] = colors[(data[i] >>> 6) & 0x01];
                    buf[width + x + 0] = colors[(data[i++] >>> 7) & 0x01];
                }
            }

            // The tail takes the remaining pixels from one byte. For width 10 the main loop ends
            // at x = 8, so c = 1 reads bit 6 into pixel 9 and c = 0 reads bit 7 into pixel 8.
            for (int c = 7; c >= 0; c--) {
                if (c + x < biHeader.width)
                {
                    if (biHeader.height > 0)
                    {
                        buf[offset + x + c] = colors[(data[i] >>> (7 - c)) & 0x01];
                    }
                    else
                    {
                        buf[width + x + c] = colors[(data[i] >>> (7 - c)) & 0x01];
                    }
                }
            }
        }

        Bitmap bmp = createBitmapFromPixels(buf, w, w, h, 2);
        biHeader = null;
        body = null;

        return bmp; // 픽셀값으로 비트맵
    }

    /**
     * 4비트 팔레트 BMP 를 디코딩
     */
    @Override
    protected final Object create4BitBmp(byte[] data, int scanlineSize) {

        int w = (int) biHeader.width;
        int h = (int) biHeader.height;
        if (h < 0) {
            h = -h;
        }

        checkPixelData(w, h, 4, data, scanlineSize);

        int idOne, idTwo;

        int[] buf = new int[w * (h + 1)];

        int offset = 0, width = 0;

        // BmpPalette sizes the table to at least 1 << bitsPerPixel entries, so every nibble 0 to
        // 15 indexes inside it.
        int[] colors = biHeader.biPalette.colors;

        for (int y = 0; y < h; y++) {
            // TD  - 버퍼의 index를 다 지정한다.
            offset = (h - 1 - y) * w;
            width = y * w;
            int i = y * scanlineSize;
            int x = 0;

            // Two pixels per byte, high nibble first; with an odd width the last pixel comes from
            // the high nibble of the row's final byte.
            for (; x < w - 1 && i < data.length; i++, x += 2) {

                // 한 바이트에서 두 픽셀의 팔레트 index 를 꺼낸다.
                idOne = (data[i] >> 4) & 0xF;
                idTwo = data[i] & 0xF;

                if (biHeader.height > 0)
                {
                    buf[offset + x] = colors[idOne];
                    buf[offset + x + 1] = colors[idTwo];
                }
                else
                {
                    buf[width + x] = colors[idOne];
                    buf[width + x + 1] = colors[idTwo];
                }
            }

            // The row's last byte is read only if it lies inside data.
            if (x < w && i < data.length) {
                idOne = (data[i] >> 4) & 0xF;

                if (biHeader.height > 0)
                {
                    buf[offset + x] = colors[idOne];
                }
                else
                {
                    buf[width + x] = colors[idOne];
                }
            }
        }

        Bitmap bmp = createBitmapFromPixels(buf, w, w, h, 4);
        biHeader = null;
        body = null;
        return bmp;

    }


    @Override
    protected final Object create8BitBmp(byte[] data, int scanlineSize) {
        int w = (int) biHeader.width;
        int h = (int) biHeader.height;

        if (h < 0) {
            h = -h;
        }

        checkPixelData(w, h, 8, data, scanlineSize);

        // Unlike the 1- and 4-bit decoders, this buffer has no spare row.
        int[] buf = new int[w * h];

        int offset = 0, width = 0;
        int[] colors = biHeader.biPalette.colors;

            for (int y = 0; y < h; y++) {
                // TD  - 버퍼의 index를 다 지정한다.
                offset = (h - 1 - y) * w;
                width = y * w;
                int i = y * scanlineSize;
                int x;

                for (x = 0; x < w; x++) {

                    // A Java byte is signed, so bytes 0x80 to 0xFF arrive as -128 to -1. Adding
                    // 256 maps them to palette indexes 128 to 255, for example 0xFF becomes -1 and
                    // then 255.
                    int colorIndex = data[i++];

                    if (colorIndex < 0)
                    {
                        colorIndex = 256 + colorIndex;
                    }

                    if (biHeader.height > 0)
                    {
                        buf[offset + x] = colors[colorIndex];
                    }
                    else
                    {
                        buf[width + x] = colors[colorIndex];
                    }
                }
            }

            Bitmap bmp = createBitmapFromPixels(buf, w, w, h, 8);
            biHeader = null;
            body = null;
            return bmp;
    }

    @Override
    protected final Object create16BitBmp(byte[] data, int scanlineSize) {
        int w = (int) biHeader.width, h = (int) biHeader.height;
        if (h < 0) {
            h = -h;
        }

        checkPixelData(w, h, 16, data, scanlineSize);

        int indx1, indx2;
        int value;
        int pixel16;
        int value16;

        int[] buf = new int[w * h];

        int offset, width;

        // Compression 3 means bitfields; in that branch each channel is taken through its mask
        // and scaled to 8 bits.
        boolean useBitField = (biHeader.compression == 3);

        for (int y = 0; y < h; y++) {

            // TD - 버퍼 index 다 지정한다.
            offset = (h - 1 - y) * w;
            width = y * w;
            int i = y * scanlineSize;

            if (useBitField)
            {
                for (int x = 0; x < w; x++) {

                    if (biHeader.height > 0)
                    {
                        // Pixels are little-endian: bytes 0x1F and 0x7C give 0x7C1F.
                        value = data[i++] & 0xFF;
                        value |= (data[i++] & 0xFF) << 8;
                        buf[x + offset] = 0xFF000000 | (scaleChannel(value, biHeader.r_mask) << 16)
                                | (scaleChannel(value, biHeader.g_mask) << 8) | scaleChannel(value, biHeader.b_mask);
                    }
                    else
                    {
                        value = data[i++] & 0xFF;
                        value |= (data[i++] & 0xFF) << 8;
                        buf[x + width] = 0xFF000000 | (scaleChannel(value, biHeader.r_mask) << 16)
                                | (scaleChannel(value, biHeader.g_mask) << 8) | scaleChannel(value, biHeader.b_mask);

                    }

                }
            }
            else
            {

                for (int x = 0; x < w; x++) {
                    // 5-5-5 RGB 를 채널당 8비트로 확장
                    value = data[i++] & 0xFF;
                    value |= (data[i++] & 0xFF) << 8;
                    pixel16 = value;

                    // The fixed shifts of 10 and 5 fit the default 5-5-5 masks, and the shift left
                    // by 3 widens each channel to 8 bits: 0x7FFF gives 31 << 3 = 248 for red,
                    // green and blue.
                    indx1 = (biHeader.r_mask & pixel16) >> 10;
                    indx2 = (biHeader.g_mask & pixel16) >> 5;
                    value16 = pixel16 & biHeader.b_mask;

                    indx1 <<= 3;
                    indx2 <<= 3;
                    value16 <<= 3;

                    if (biHeader.height > 0)
                    {
                        buf[x + offset] = 0xFF000000 | (indx1 << 16) | (indx2 << 8) | (value16);
                    }
                    else
                    {
                        buf[x + width] = 0xFF000000 | (indx1 << 16) | (indx2 << 8) | (value16);
                    }
                }
            }
        }

        // Stride and width both come from the header width, so rows are packed with no gap in buf.
        Bitmap bmp = createBitmapFromPixels(buf, (int) biHeader.width, (int)biHeader.width, h, 16);
        biHeader = null;
        body = null;
        return bmp;
    }


    @Override
    protected final Object create24BitBmp(byte[] data, int scanlineSize) {
        // The parent decodes 24-bit data, and the header and body are then released as in the
        // other depths.
        Bitmap bmp = (Bitmap) super.create24BitBmp(data, scanlineSize);
        biHeader = null;
        body = null;
        return bmp;
    }

    @Override
    protected final Object create32BitBmp(byte[] data, int scanlineSize) {
        Bitmap bmp = (Bitmap) super.create32BitBmp(data, scanlineSize);
        biHeader = null;
        body = null;
        return bmp;
    }

    /**
     * Extracts one masked channel and scales it to 8 bits, assuming the mask bits are contiguous.
     * Mask 0xF800 has 5 bits and 11 trailing zeros, so 0xFFFF gives 31 and then 31 << 3 = 248. A
     * 6-bit mask shifts left by 2, and a mask of 0 yields 0.
     */
    private static int scaleChannel(int value, int mask) {
        if (mask == 0) {
            return 0;
        }
        int bits = Integer.bitCount(mask);
        int c = (value & mask) >>> Integer.numberOfTrailingZeros(mask);
        return bits >= 8 ? c >>> (bits - 8) : c << (8 - bits);
    }

    @Override
    protected final Object createBitmap(int[] data, int ww, int hh, int ss, int depth) {
        // The arguments are forwarded in order, so ww becomes the stride, hh the width and ss the
        // height.
        return createBitmapFromPixels(data, ww, hh, ss, depth);
    }

    private static void checkPixelData(int w, int h, int bitsPerPixel, byte[] data, int scanlineSize) {
        // rowBytes is the unpadded byte count of one row. With w = 10 at 1 bit per pixel it is 2,
        // and with h = 3 and scanline 4 the data needs at least 2 * 4 + 2 = 10 bytes. A height of
        // 0 still requires one row. Long arithmetic keeps these products from overflowing.
        long rowBytes = ((long) w * bitsPerPixel + 7) / 8;
        long rows = Math.max(h, 1);
        if (w < 0 || h < 0 || scanlineSize < rowBytes
                || (long) w * (h + 1L) > Integer.MAX_VALUE
                || (rows - 1) * scanlineSize + rowBytes > data.length) {
            throw new IllegalArgumentException("Invalid bitmap dimensions");
        }
    }

    /**
     * @param pixels ARGB data
     * @param stride 한 행의 픽셀 수
     * @param width 비트맵 폭
     * @param height 비트맵 높이
     * @param depth 원본 BMP 의 bit 수
     * @return 생성된 비트맵
     */
    private static Bitmap createBitmapFromPixels(int[] pixels, int stride,
            int width, int height, int depth) {
        // Android's RGB_565 drops alpha and keeps 5-6-5 precision for 8- and 16-bit sources.
        // Depths 2, 4, 24 and 32, and any unlisted depth, use ARGB_8888.
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        switch (depth) {
            case 2:
            case 4:
                conf = Bitmap.Config.ARGB_8888;
                break;
            case 8:
            case 16:
                conf = Bitmap.Config.RGB_565;
                break;
            case 24:
            case 32:
                conf = Bitmap.Config.ARGB_8888;
                break;
        }
        return Bitmap.createBitmap(pixels, 0, stride, width, height, conf);
    }

}
