/*
 * Converts one PDF image stream into an EncodedImage at reduced resolution, holding either an
 * Android Bitmap with its compression settings or ready PNG or JPEG bytes. makeEncodedImage is the
 * only public entry, and it picks a decoder from the image flags and the stream's runtime class:
 * image masks, images with a separate mask stream, CCITT fax, DCT, predicted Flate passed through
 * as PNG, fast Flate, JBIG2, JPX, and a generic path that reads samples through read or getChar.
 * Each bitmap path resets the stream and walks it row by row. It subsamples or averages pixels by
 * a scale factor, converts samples to ARGB through the color map or direct CMYK and RGB
 * arithmetic, and writes rows into a Bitmap. Along the way it reports progress through
 * updateProgress and polls the observer for cancellation. Failures such as IOException,
 * IllegalArgumentException and OutOfMemoryError are caught and end in a null result, and the
 * caller keeps the outcome in encImg through setEncodedImage.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.render.EncodedImage;
import com.tf.thinkdroid.pdf.render.PDFObserver;
import com.tf.thinkdroid.pdf.render.PNGWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Fields set by the constructor describe one image. Decoding paths overwrite
 * minCmpImageScaleFactor and colorMatrixArray, and makeEncodedMaskedImage clears and then restores
 * maskStr around its nested call. An instance therefore carries state that changes during a
 * decode, and nothing here is synchronized.
 */
public final class EncImageObj {

    /** Upper limit of raw sample bytes buffered for a predicted flate image */
    private static final int MAX_ENCODE_INPUT_IMAGE_BYTES = 6291456;

    /**
     * Result kept for drawing. Replace it only through setEncodedImage so the previous bitmap gets
     * cleared. The getters at the end read through it and report null or 0 while it is null.
     */
    public EncodedImage encImg;
    /**
     * Ratio of source width to encoded width, rounded up. The CCITT, JBIG2, binary-stream and JPX
     * paths set it, and the other paths leave the 1 set by the constructor. For width 1000 encoded
     * at 334 pixels it is (1000 + 333) / 334 = 3.
     */
    public int minCmpImageScaleFactor;
    /**
     * Source of image samples. Its runtime class picks the decoder in makeEncodedImage, and each
     * decoder casts it to the class that was tested before resetting and reading it.
     */
    PDFStream str;
    int width;
    int height;
    /**
     * Supplies bits per component, component count, the decode low and range arrays, the
     * per-component lookup tables and getRGB. The constructor and the CCITT and JBIG2 paths test
     * it for null, while the other paths dereference it directly.
     */
    GfxImageColorMap colorMap;
    /**
     * For image masks, entries 0..2 are the red, green and blue of the fill color. For color-key
     * masking they are inclusive low/high pairs per component: six values for three components,
     * eight for four. Null means no color key, and the color paths then use opaque RGB_565
     * bitmaps.
     */
    int[] maskColors;
    /**
     * When true, makeEncodedImage sends the image to makeEncodedImageMask before any other test,
     * so the 1-bit data become alpha over the mask color.
     */
    boolean bImageMask;
    /**
     * Starting bit polarity. It is the CCITT inversion default, the bit-reversal flag for the
     * image-mask PNG, and reverseMaskBits when the separate mask stream is applied.
     */
    boolean bInvert;

    public int rotationMirror;
    /**
     * Separate 1-bit mask whose set bits make pixels transparent, or whose clear bits do when
     * bInvert is true. It is applied only when maskWidth and maskHeight equal the image size.
     */
    PDFStream maskStr;
    public int maskWidth;
    public int maskHeight;
    /**
     * Filled by the DCT path for single-component separation, DeviceN or reversed-decode images.
     * It is a 4×5 row-major matrix: indices 0 and 4 are the red scale and offset, 6 and 9 the
     * green, 12 and 14 the blue, and 18 the alpha scale. All other entries stay 0.
     */
    public float[] colorMatrixArray;

    /**
     * True only for three-component maps whose decode differs from low 0 and range 1 in any
     * channel. Such images skip the DCT path, and makeThreeCompImageFromStream applies the decode
     * to each sample.
     */
    boolean bHasSpecialDecode = false;

    /**
     * Stores the image description without touching the stream; all reading happens later in
     * makeEncodedImage.
     */
    public EncImageObj(PDFStream str, int width, int height, GfxImageColorMap colorMap,
            int[] maskColors, boolean bImageMask, boolean bInvert, int rotationMirror,
            PDFStream maskStr,
            int maskWidth, int maskHeight) {
        this.str = str;
        this.width = width;
        this.height = height;
        this.colorMap = colorMap;
        if (maskColors != null) {
            // Cloned so later changes to the caller's array cannot alter the mask color or
            // color-key ranges used during decoding.
            this.maskColors = maskColors.clone();
        }
        this.bImageMask = bImageMask;
        this.bInvert = bInvert;
        this.rotationMirror = rotationMirror;

        this.maskStr = maskStr;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;

        // Starts at 1, meaning no reduction, until a decoder that computes its own factor
        // overwrites it.
        this.minCmpImageScaleFactor = 1;

        if (this.colorMap != null) {
            int nComps = this.colorMap.nComps;
            // Only three-component maps are checked. The first channel whose low is not 0 or whose
            // range is not 1, for example low 1 with range -1, sets the flag and ends the scan.
            if (nComps == 3) {
                for (int i=0 ; i<nComps ; i++) {
                    if (this.colorMap.decodeLow[i]!=0.0 || this.colorMap.decodeRange[i]!=1.0) {
                        bHasSpecialDecode = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Downsample a line of a binary image into accumulated gray levels at the given scale factor
     */
    public static void downsampleBinaryLineToGray(
            byte[] line, int lineOffset, int lineWidth, byte[] outBuf, int outOffset, int sclFactor, boolean bRev) {
        // Adds coverage into outBuf without clearing it, so calling it once per source row of a
        // group accumulates a level per cell. lineBytes rounds the width up to whole bytes, so 13
        // pixels give 2 bytes, and the padding bits of the last byte are counted like image bits.
        int srcIdx = lineOffset;
        int lineBytes = (lineWidth+7)/8;
        int dstIdx = outOffset;
        byte b;

        // Factor 2: each byte feeds four cells, two bits each. The left bit adds 64 and the right
        // bit adds 63, so one fully set pair gives 127 and two rows give 254, which fits when the
        // outBuf bytes are read as unsigned.
        if (sclFactor == 2) {
            for (int i=0 ; i<lineBytes ; i++) {
                b = line[srcIdx + i];
                // A zero byte leaves its four cells unchanged, so only the index moves.
                if (b == 0) {
                    dstIdx += 4;
                } else {
                    if ((b&0x80) != 0) {
                        outBuf[dstIdx] += 64;
                    }
                    if ((b&0x40) != 0) {
                        outBuf[dstIdx] += 63;
                    }
                    dstIdx++;
                    if ((b&0x20) != 0) {
                        outBuf[dstIdx] += 64;
                    }
                    if ((b&0x10) != 0) {
                        outBuf[dstIdx] += 63;
                    }
                    dstIdx++;
                    if ((b&0x08) != 0) {
                        outBuf[dstIdx] += 64;
                    }
                    if ((b&0x04) != 0) {
                        outBuf[dstIdx] += 63;
                    }
                    dstIdx++;
                    if ((b&0x02) != 0) {
                        outBuf[dstIdx] += 64;
                    }
                    if ((b&0x01) != 0) {
                        outBuf[dstIdx] += 63;
                    }
                    dstIdx++;
                }
            }
        }
        else if (sclFactor == 3) {
            // Factor 3 does not divide 8 bits, so wait holds the byte's phase modulo 3. Phase 0
            // closes cells after its 3rd and 6th bits and carries 2 bits over. Phase 1 closes
            // cells after bits 1, 4 and 7 and carries 1 bit, and phase 2 closes them after bits 2,
            // 5 and 8. Three bytes (24 bits) therefore advance exactly 8 cells, and at 28 per bit
            // a full nine-bit cell reaches 252.
            int wait = 0;
            for (int i=0 ; i<lineBytes ; i++) {
                b = line[srcIdx + i];
                if (b == 0) {
                    // An all-zero byte still has to move the index as its bits would: 2 cells in
                    // phase 0, where the third cell stays open for the next byte, and 3 cells
                    // otherwise.
                    if (wait == 0) {
                        dstIdx += 2;
                    }
                    else {
                        dstIdx += 3;
                    }
                }
                else {
                    if ((b&0x80) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 1) {
                        dstIdx++;
                    }
                    if ((b&0x40) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 2) {
                        dstIdx += 1;
                    }
                    if ((b&0x20) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 0) {
                        dstIdx += 1;
                    }
                    if ((b&0x10) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 1) {
                        dstIdx += 1;
                    }
                    if ((b&0x08) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 2) {
                        dstIdx += 1;
                    }
                    if ((b&0x04) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 0) {
                        dstIdx += 1;
                    }
                    if ((b&0x02) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 1) {
                        dstIdx += 1;
                    }
                    if ((b&0x01) != 0) {
                        outBuf[dstIdx] += 28;
                    }
                    if (wait == 2) {
                        dstIdx += 1;
                    }
                }
                // The phase advances once per byte whether or not the byte was zero, which keeps
                // the cell index in step with the bit position.
                wait++;
                if (wait == 3) {
                    wait = 0;
                }
            }
        }
        else if (sclFactor == 4) {
            // Factor 4: each nibble feeds one cell with weights 16, 16, 16 and 15. A full nibble
            // adds 63 and four rows reach 252, and a zero byte skips both cells.
            for (int i=0 ; i<lineBytes ; i++) {
                b = line[srcIdx + i];
                if (b == 0) {
                    dstIdx += 2;
                }
                else {
                    if ((b&0x80) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x40) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x20) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x10) != 0) {
                        outBuf[dstIdx] += 15;
                    }
                    dstIdx++;
                    if ((b&0x08) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x04) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x02) != 0) {
                        outBuf[dstIdx] += 16;
                    }
                    if ((b&0x01) != 0) {
                        outBuf[dstIdx] += 15;
                    }
                    dstIdx++;
                }
            }
        }
    }


    /**
     * Holds the scale factors chosen for one CCITT image, together with the stream, the run buffer
     * and the row counter that makeEncodedImageFromCCITT drives. Its constructor only decides
     * sizes and polarity and reads no image data.
     */
    private static final class CCITTGrayEncoder {
        int horScaleFactor = 2;
        int vertScaleFactor = 2;
        /**
         * Counts source rows already requested. Once it reaches height, further passes in the last
         * output row read nothing.
         */
        int currentLine = 0;
        CCITTFaxStream ccittStr;
        int width;
        int height;
        /**
         * Receives run boundaries from readRunLine. The paint loops read consecutive entries as
         * pixel positions, so each pair bounds a span of pixels.
         */
        short[] buf;
        /**
         * Index of the first boundary pair to paint, 0 or 1. It is 0 when the stream reports black
         * as 1, else 1, and it is swapped when bOppositeInvert is set. The paint loops step by 2
         * from it, so only every other run is drawn.
         */
        int startRun;

        int encImgWidth;
        int encImgHeight;

        /**
         * Chooses the horizontal and vertical factors from pixel count, equivalent resolution and
         * aspect ratio, then derives the encoded size from them.
         */
        public CCITTGrayEncoder(CCITTFaxStream ccittStr, int width, int height, int hRes, int vRes, boolean bOppositeInvert) {
            this.ccittStr = ccittStr;
            this.width = width;
            this.height = height;

            this.buf = new short[this.width+2];

            startRun = (this.ccittStr.getBlackIs1()) ? 0 : 1;
            if (bOppositeInvert) {
                startRun = (startRun == 0) ? 1:0;
            }

            // Width converted to a 300-dpi equivalent: 2550 pixels at 200 dpi give 2550 × 300 /
            // 200 = 3825.
            int hRes300 = (this.width * 300) / hRes;
            int vRes100 = (this.height * 100) / vRes;
            // Physical width over physical height, times 100. For 800 × 400 pixels at 100 dpi both
            // ways, 800 × 100 / 100 × 100 = 80000 and vRes100 = 400, so the ratio is 200. A zero
            // vRes100 falls back to 100 to avoid dividing by zero.
            int aspectRatio100 = vRes100 > 0 ?( (this.width * 100) / hRes * 100 / vRes100) : 100;

            // Very large images get factor 8 before any resolution test. For example, 10000 × 7000
            // gives 70,000,000 / 16 = 4,375,000, which is over the threshold.
            if (this.width * this.height/16 > 4000000) {    // Memory consumption threshold
                this.horScaleFactor = 8;
                this.vertScaleFactor = 8;
            } else if (hRes300 > 440) {
                this.horScaleFactor = 4;
                this.vertScaleFactor = 4;
            }
            else if (hRes300 > 320) {
                this.horScaleFactor = 3;
                this.vertScaleFactor = 3;
            }
            // With factor 2 and an image more than 1.5 times wider than tall, rows are not merged,
            // which keeps vertical detail. The gray weights used in the decode loop differ for
            // this case.
            if (this.horScaleFactor == 2 && aspectRatio100 > 150){
                this.vertScaleFactor = 1;
            }

            // Low-resolution, narrow images keep full size, overriding every choice above. For
            // example, 100 pixels at 72 dpi give hRes300 = 416, which is under 600, so both
            // factors become 1.
            if (hRes < 100 && vRes < 100 && hRes300 < 600) {
                this.horScaleFactor = 1;
                this.vertScaleFactor = 1;
            }

            // Ceiling division: 1001 pixels with factor 4 give 251 output pixels, and the last one
            // covers a single source pixel.
            this.encImgWidth  = (this.width + (this.horScaleFactor-1))/this.horScaleFactor;
            this.encImgHeight = (this.height + (this.vertScaleFactor-1))/this.vertScaleFactor;
        }

    }


    /**
     * Draw image of a PDFStream in gray scale. Image scale down properly based on specified DPI
     */
    private EncodedImage makeEncodedImageFromCCITT(PDFObserver observer,
            int hRes, int vRes, boolean bImageMask, int maxWidth, int maxHeight, int progressMin, int progressMax) {
        // Turns the run-length rows of a CCITT stream into an ARGB_4444 bitmap. It counts painted
        // pixels per output cell, then maps each count to darkness for images, or to alpha over
        // the mask color for masks.
        EncodedImage encodedImage = null;
        // For ordinary images the color map decides polarity: a nonzero lookup value for sample 0
        // of the first component sets the flag. Masks keep bInvert unchanged.
        boolean bOppositeInvert = bInvert;

        // Need to know whether current color is positive or negative mode
        if (!bImageMask && colorMap != null) {
            bOppositeInvert = colorMap.lookup[0][0] != 0;
        }

        CCITTFaxStream ccittStr = (CCITTFaxStream) str;
        try {
            // Rewinds so the first readRunLine returns the first image row. The encoder below also
            // reads getBlackIs1 from this same stream.
            ccittStr.reset();

            CCITTGrayEncoder ccittEncoder = new CCITTGrayEncoder(ccittStr, width, height, hRes, vRes, bOppositeInvert);

            int encImgWidth = ccittEncoder.encImgWidth;
            int encImgHeight = ccittEncoder.encImgHeight;
            // For example, width 1700 with factor 4 gives encImgWidth 425 and a factor of 4 here.
            // With factor 1 it stays 1.
            this.minCmpImageScaleFactor = (width + encImgWidth - 1)/encImgWidth;

            int maskColorRGB = 0;
            if (bImageMask) {
                // Packs the mask color as 0x00RRGGBB with alpha 0, and alpha is then added per
                // pixel from the coverage level. This assumes maskColors holds at least three
                // values in 0..255.
                maskColorRGB = (maskColors[0]<<16) + (maskColors[1]<<8) + maskColors[2];
            }

            int col;
            int dstIdx;
            int grayLevel;
            int grayLevDraw;

            // imgLineGray counts coverage per output pixel, and imgLineGrayDraw holds the finished
            // ARGB row. zeroGray is an all-zero row copied in to reset the counts. fillGray is the
            // background row: the mask color fully transparent for masks, opaque white (-1)
            // otherwise.
            int[] imgLineGray = new int[encImgWidth];
            int[] imgLineGrayDraw = new int[encImgWidth];
            int[] zeroGray = new int[encImgWidth];
            int[] fillGray = new int[encImgWidth];

            if (bImageMask) {
                Arrays.fill(fillGray, maskColorRGB);
            } else {
                Arrays.fill(fillGray, -1);
            }

            // ARGB_4444 is used in both cases because mask rows carry alpha. It keeps 4 bits per
            // channel, so levels are quantized to 16 steps.
            Bitmap bitmap = Bitmap.createBitmap(encImgWidth, encImgHeight, Bitmap.Config.ARGB_4444);

            int progress = 0;
            for (int imgLine=0 ; imgLine<encImgHeight ; imgLine++) {
                System.arraycopy(zeroGray, 0, imgLineGray, 0, encImgWidth);

                // Stays true when no source row in this group yielded a pair of run boundaries.
                // The row is then written straight from fillGray, skipping the per-pixel pass.
                boolean bWhiteLine = true;

                for (int vertScalePixLine=0 ; vertScalePixLine<ccittEncoder.vertScaleFactor ;vertScalePixLine++) {
                    //Accumulate one original pixel line
                    int buffLen = 0;
                    // Rows past the image height occur in the last group when height is not a
                    // multiple of the vertical factor, and they read nothing. buffLen stays 0, no
                    // runs are added, and that output row gets less coverage.
                    if (ccittEncoder.currentLine < ccittEncoder.height) {
                        buffLen = ccittEncoder.ccittStr.readRunLine(ccittEncoder.buf);
                        if (ccittEncoder.startRun < buffLen-1) {
                            bWhiteLine = false;
                        }
                    }

                    // Starting at startRun and stepping by 2 takes only the spans of the painted
                    // color.
                    col = ccittEncoder.startRun;

                    // Factor 1: each painted pixel is set to the full level 255 instead of being
                    // summed.
                    if (ccittEncoder.horScaleFactor == 1) {

                        while (col < buffLen-1) {
                            int startPix = ccittEncoder.buf[col];
                            int endPix = ccittEncoder.buf[col+1];
                            for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                dstIdx = pixPos/1 + 0;
                                grayLevel = 255;
                                imgLineGray[dstIdx] = grayLevel;
                            }
                            col += 2;
                        }
                    } else if (ccittEncoder.horScaleFactor == 2) {

                        // Factor 2 without row merging: two source pixels per cell at 127 each
                        // reach 254.
                        if (ccittEncoder.vertScaleFactor == 1) {
                            while (col < buffLen-1) {
                                int startPix = ccittEncoder.buf[col];
                                int endPix = ccittEncoder.buf[col+1];
                                for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                    dstIdx = pixPos/2 + 0;
                                    grayLevel = 127;
                                    imgLineGray[dstIdx] += grayLevel;
                                }
                                col+=2;
                            }
                        }
                        else {
                            // Factor 2 over two rows: four pixels at 63 each reach 252. Staying
                            // under 256 keeps the level from spilling into the next byte when it
                            // is multiplied by 0x010101 below.
                            while (col < buffLen-1) {
                                int startPix = ccittEncoder.buf[col];
                                int endPix = ccittEncoder.buf[col+1];
                                for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                    dstIdx = pixPos/2 + 0;
                                    grayLevel = 63;
                                    imgLineGray[dstIdx] += grayLevel;
                                }
                                col+=2;
                            }
                        }

                    } else if (ccittEncoder.horScaleFactor == 3) {

                        // Factor 3: nine pixels at 28 each reach 252.
                        while (col < buffLen-1) {
                            int startPix = ccittEncoder.buf[col];
                            int endPix = ccittEncoder.buf[col+1];
                            for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                dstIdx = pixPos/3 + 0;
                                grayLevel = 28;
                                imgLineGray[dstIdx] += grayLevel;
                            }
                            col+=2;
                        }

                    }
                    else if (ccittEncoder.horScaleFactor == 4) {
                        // Factor 4: sixteen pixels at 15 each reach 240.
                        while (col < buffLen-1) {
                            int startPix = ccittEncoder.buf[col];
                            int endPix = ccittEncoder.buf[col+1];
                            for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                dstIdx = pixPos/4 + 0;
                                grayLevel = 15;
                                imgLineGray[dstIdx] += grayLevel;
                            }
                            col+=2;
                        }

                    }
                    else if (ccittEncoder.horScaleFactor == 8) {
                        // Factor 8: rows 0..6 add 4 per pixel and row 7 adds 3, so a full 8×8
                        // block gives 7 × 8 × 4 + 8 × 3 = 248.
                        while (col < buffLen-1) {
                            int startPix = ccittEncoder.buf[col];
                            int endPix = ccittEncoder.buf[col+1];
                            if (vertScalePixLine < 7) {
                                for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                    dstIdx = pixPos/8 + 0;
                                    grayLevel = 4;
                                    imgLineGray[dstIdx] += grayLevel;
                                }
                            } else {
                                for (int pixPos=startPix ; pixPos < endPix ; pixPos++) {
                                    dstIdx = pixPos/8 + 0;
                                    grayLevel = 3;
                                    imgLineGray[dstIdx] += grayLevel;
                                }
                            }
                            col+=2;
                        }
                    }

                    // Counted even for passes past the last row, so currentLine serves only to
                    // gate reads.
                    ccittEncoder.currentLine++;
                }

                if (!bWhiteLine) {
                    System.arraycopy(fillGray, 0, imgLineGrayDraw, 0, encImgWidth);

                    // Mask: the coverage level becomes the alpha byte over the mask color, so
                    // level 252 gives alpha 0xFC. Uncovered cells keep the transparent fill.
                    if (bImageMask) {
                        for (int xx=0 ; xx<encImgWidth ; xx++) {
                            grayLevDraw = imgLineGray[xx];
                            if (grayLevDraw != 0) {
                                imgLineGrayDraw[xx] = imgLineGrayDraw[xx] | (grayLevDraw<<24);
                            }
                        }

                    } else {
                        // Image: ~(level × 0x010101) turns coverage into darkness with full alpha,
                        // because the high byte of the product is 0 for levels below 256. Level
                        // 252 gives ~0x00FCFCFC = 0xFF030303, near black, and level 63 gives
                        // 0xFFC0C0C0, a light gray.
                        for (int xx=0 ; xx<encImgWidth ; xx++) {
                            grayLevDraw = imgLineGray[xx];
                            if (grayLevDraw != 0) {
                                imgLineGrayDraw[xx] = ~(grayLevDraw * ((1 << 16) + (1 << 8) + (1)));
                            }
                        }
                    }
                    bitmap.setPixels(imgLineGrayDraw, 0, encImgWidth, 0, imgLine, encImgWidth, 1);
                } else {
                    bitmap.setPixels(fillGray, 0, encImgWidth, 0, imgLine, encImgWidth, 1);
                }

                // Every eighth output row reports progress and polls for cancellation. A cancel
                // recycles the bitmap and leaves it null, so no image is returned.
                if (imgLine % 8 == 0) {

                    progress = updateProgress(observer, imgLine, encImgHeight, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }
            }

            if (bitmap != null) {

                // The max arguments are divided by the reduction. For example, maxWidth 5 with
                // factor 2 gives 3 (rounded up), and maxHeight 5 gives 2 (rounded down, never
                // below 1).
                int displayWidth = (int)Math.ceil((float)maxWidth/minCmpImageScaleFactor);
                int displayHeight = Math.max(maxHeight/minCmpImageScaleFactor, 1);

                // The bitmap now belongs to the EncodedImage, to be compressed as PNG at quality
                // 80, and the local reference is dropped.
                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80, encImgWidth, encImgHeight, displayWidth, displayHeight, true);
                bitmap = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        }

        // Null after a cancel, an IllegalArgumentException from a bitmap call, or running out of
        // memory.
        return encodedImage;
    }


    /**
     * Draw image of GfxImageColorMap in color. Image scale down properly based on specified width and height
     */
    private EncodedImage makeEncodedImageFromCMYKFlate1Bit(PDFObserver observer,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        // Decodes a four-component, 1-bit Flate image by nearest-pixel sampling. Every source row
        // and byte is consumed to keep the stream position right, but only every scaleFactor-th
        // row and column is converted.
        EncodedImage encodedImage = null;

        // Both callers reach this method only after testing for FastFlateStream.
        FastFlateStream ffStr = (FastFlateStream) str;

        byte[] imgLine;
        Bitmap bitmap;
        int pix;
        int progress = 0;
        int R = 0,G = 0, B = 0, K = 0;
        int cmykLine = 0;

        // (columns × 8 + 1) / 2 equals columns × 4 bytes of data per row. srcBufEnd adds one more
        // because each read includes a leading byte at index 0, which the loop skips by restarting
        // at index 1.
        int bufWidth = (ffStr.columns * 8 + 1) / 2;
        int[] sepRowBuf = new int[4];
        int srcBufEnd = bufWidth+1;

        // In this path maxWidth and maxHeight act as reduction factors, and the larger one wins.
        // Values 2 and 3 give 3, so a 1000-pixel-wide image becomes (1000 + 2) / 3 = 334 pixels. A
        // zero factor throws ArithmeticException, which only makeEncodedImage catches.
        int scaleFactor = Math.max(maxWidth, maxHeight);
        int dstWidth  = (width+(scaleFactor-1))/scaleFactor;
        int dstHeight = (height+(scaleFactor-1))/scaleFactor;

        try {
            int dstY = 0;
            ffStr.reset();
            int[] lineGray = new int[dstWidth];
            bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            // Sixteen spare bytes past the row data.
            imgLine = new byte[bufWidth+16];
            // Read position in the current row; a new row is read once it is used up
            int srcBufIdx = srcBufEnd;

            for (int line=0 ; line<height ; line++) {

                // Every row is decoded, but only rows at multiples of scaleFactor are drawn. The
                // other rows still advance the bytes and the running sums.
                boolean toDraw = line%scaleFactor==0;
                if (toDraw) {
                    Arrays.fill(lineGray, 0);
                }

                int dstIdx = 0;
                int pixelIdx = 0;

                for (int dstPix = 0 ; dstPix < dstWidth ; dstPix++) {
                    // Source column for this output pixel, spread evenly. With width 1000 and
                    // dstWidth 334, pixel 1 maps to column 2 and pixel 333 to column 997.
                    int srcIdx = (width*dstPix)/dstWidth;

                    boolean toUpdate = false;

                    // Walks pixelIdx forward to srcIdx, consuming a byte on every even pixel
                    // including skipped ones. This keeps the byte position and the running sums
                    // from falling behind.
                    do {
                        if (srcBufIdx == srcBufEnd) {
                            // A new read replaces the buffer and resets the four running sums and
                            // the slot counter, so the sums never carry across reads.
                            ffStr.read(imgLine, 0, srcBufEnd);
                            srcBufIdx = 1;
                            sepRowBuf[0] = sepRowBuf[1] = sepRowBuf[2] = sepRowBuf[3] = 0;
                            cmykLine = 0;
                        }

                        // Each byte read is added to a running sum for slot cmykLine, and the
                        // slots cycle 0..3, so every slot sums every fourth byte. An even pixel
                        // takes bits 0x80..0x10 of that slot's sum as its four flags. An odd pixel
                        // takes bits 0x08..0x01 of the current slot's sum without reading a byte.
                        if (pixelIdx%2 == 0) {
                            sepRowBuf[cmykLine] += imgLine[srcBufIdx];
                            srcBufIdx++;

                            if (srcIdx == pixelIdx) {
                                if (toDraw) {
                                    pix = sepRowBuf[cmykLine];

                                    R = (pix & 0x80) == 0 ? 0 : 255;
                                    G = (pix & 0x40) == 0 ? 0 : 255;
                                    B = (pix & 0x20) == 0 ? 0 : 255;
                                    K = (pix & 0x10) == 0 ? 0 : 255;
                                }

                                toUpdate = true;
                            }
                            cmykLine = (cmykLine+1)%4;
                        } else if (srcIdx == pixelIdx) {
                            if (toDraw) {
                                pix = sepRowBuf[cmykLine];

                                R = (pix & 0x08) == 0 ? 0 : 255;
                                G = (pix & 0x04) == 0 ? 0 : 255;
                                B = (pix & 0x02) == 0 ? 0 : 255;
                                K = (pix & 0x01) == 0 ? 0 : 255;
                            }
                            toUpdate = true;
                        }

                        pixelIdx++;
                    } while (!toUpdate);

                    // Each channel is 255 minus its flag minus K's flag, added only when positive.
                    // Any set flag in the channel or in K therefore zeroes it: R 0 and K 0 leave
                    // 255, while R 255 gives 0.
                    if (toDraw) {
                        pix = 0xFF000000;
                        int redVal = 255 - R - K;
                        if (redVal>0) {
                            pix += (redVal<<16);
                        }
                        int grnVal = 255 - G - K;
                        if (grnVal>0) {
                            pix += (grnVal<<8);
                        }
                        int bluVal = 255 - B - K;
                        if (bluVal>0) {
                            pix += bluVal;
                        }
                        lineGray[dstIdx++] = pix;
                    }
                } // dstPix

                // Process remaining unused bytes
                while (pixelIdx < width) {
                    // Same byte rule as the sampling loop: even pixels consume one byte and
                    // advance the slot. The next row's sampling then starts from the correct byte.
                    if (pixelIdx%2 == 0) {
                        sepRowBuf[cmykLine] += imgLine[srcBufIdx];
                        srcBufIdx++;
                        cmykLine = (cmykLine+1)%4;
                    }
                    pixelIdx++;
                }

                if (toDraw) {
                    bitmap.setPixels(lineGray, 0, dstWidth, 0, dstY, dstWidth, 1);
                    dstY++;
                }

                // Progress runs over source rows. A cancel recycles the bitmap and stops reading.
                if (line % 8 == 0) {
                    progress = updateProgress(observer, line, height, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }
            } // line

            // Reached both on normal completion and after a cancel; an exception jumps past it to
            // the catch blocks.
            ffStr.close();

            if (bitmap != null) {
                // Display size is the max argument divided by the reduction, computed the same way
                // as in the other sampled paths.
                int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        dstWidth, dstHeight, displayWidth, displayHeight, true);
                bitmap = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }
        // Null on cancel, or when a bitmap call, memory or the stream fails.
        return encodedImage;
    }

    /**
     * Draw image of GfxImageColorMap in color. Image scale down properly based on specified width and height
     */
    private EncodedImage makeEncodedImageFromCMYKFlate(PDFObserver observer,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        // Converts four-component Flate images whose color map is not 1-bit into an RGB bitmap
        // using clamped 255 − C − K arithmetic. It handles unpredicted data, horizontal
        // differencing (predictor 2) and tagged predicted rows, and applies color-key transparency
        // in the first two cases.
        EncodedImage encodedImage = null;

        // Running sample values of the odd-width 1-bit predicted rows, kept across lines
        int pixBuf0 = 0;
        int pixBuf1 = 0;
        int pixBuf2 = 0;
        int pixBuf3 = 0;
        int progress = 0;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        FastFlateStream ffStr = (FastFlateStream) str;
        int columns = ffStr.columns;
        // Bytes per row from the color map: 8 bits × 100 pixels × 4 components give 400.
        int bufWidth = (BPC*(this.width*nComps)+7)/8;

        Bitmap bitmap;
        int pix;
        int cyan = 0, magenta = 0, yellow = 0, black = 0;
        int redVal, grnVal, bluVal;

        try {
            int bitsPerComponent;
            // Tagged predictors, 10 and up, carry their own bit depth; otherwise 8 bits is
            // assumed.
            if (ffStr.predictor >= 10) {
                bitsPerComponent = ffStr.bitsPerComponent;
            } else {
                bitsPerComponent = 8;
            }
            // Tagged row length in bytes, columns × bits × 4 / 8 rounded up. Five columns give 3
            // bytes at 1 bit, 10 at 4 bits and 20 at 8 bits.
            int rowBytes = (columns*bitsPerComponent+1)/2;
            // Tagged 1-bit row length plus the tag byte, used by the odd-width path. Five columns
            // give (5 + 1) / 2 + 1 = 4.
            int srcBufEnd = (columns+1)/2+1;

            ffStr.reset();

            // The larger max value is the reduction factor, as in the 1-bit CMYK path.
            int scaleFactor = Math.max(maxWidth, maxHeight);
            int dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
            int dstHeight = (this.height+(scaleFactor-1))/scaleFactor;
            int[] lineGray = new int[dstWidth];

            int hcLow = 0, hcHigh = 0;
            int hmLow = 0, hmHigh = 0;
            int hyLow = 0, hyHigh = 0;
            int hkLow = 0, hkHigh = 0;

            // Without a color key the bitmap is opaque RGB_565. With one it is ARGB_4444, and
            // pixels whose C, M, Y and K all fall inside the inclusive ranges lose their alpha.
            if (maskColors == null) {
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            } else {
                // Prepare for bit map having transparent pixels
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_4444);
                hcLow = maskColors[0];
                hcHigh = maskColors[1];
                hmLow = maskColors[2];
                hmHigh = maskColors[3];
                hyLow = maskColors[4];
                hyHigh = maskColors[5];
                hkLow = maskColors[6];
                hkHigh = maskColors[7];
            }

            byte[] imgLine = new byte[bufWidth+16];
            int dstY = 0;
            // With 4 components and factor 3, 8 bytes are skipped, so sampled pixels sit 12 bytes
            // apart.
            int skipSample = nComps*(scaleFactor-1);   // Bytes skipped between sampled pixels
            // Kept across lines for the odd-width 1-bit path, whose reads happen whenever the
            // index reaches srcBufEnd regardless of image lines. Starting at srcBufEnd forces a
            // read on first use.
            int srcBufIdx = srcBufEnd;

            for (int line=0 ; line<this.height ; line++) {
                int dstIdx = 0;
                // Cleared so that columns a branch does not fill come out as 0, which is
                // transparent black.
                Arrays.fill(lineGray, 0);

                if (maskColors == null) {
                    // Render with no transparency
                    if (ffStr.predictor < 2) {
                        // Every row is read to advance the stream, and only rows at multiples of
                        // scaleFactor are converted. Bytes are taken as C, M, Y and K per pixel, 8
                        // bits each.
                        ffStr.read(imgLine, 0, bufWidth);
                        if (line%scaleFactor == 0) {
                            int idx = 0;
                            for (int dstPix=0 ; dstPix<dstWidth ; dstPix++) {
                                cyan = imgLine[idx++]&0xFF;
                                magenta = imgLine[idx++]&0xFF;
                                yellow = imgLine[idx++]&0xFF;
                                black = imgLine[idx++]&0xFF;

                                pix = 0xFF000000;

                                // Clamped subtraction: C 100 and K 50 give red 105, while C 200
                                // and K 100 fall below 0, add nothing, and leave red at 0.
                                redVal = 255 - cyan-black;
                                if (redVal>0) {
                                    pix += (redVal<<16);
                                }
                                grnVal = 255 - magenta-black;
                                if (grnVal>0) {
                                    pix += (grnVal<<8);
                                }
                                bluVal = 255 - yellow-black;
                                if (bluVal>0) {
                                    pix += bluVal;
                                }

                                lineGray[dstIdx++] = pix;
                                idx += skipSample;
                            }
                        }
                    } else if (ffStr.predictor == 2) {
                        ffStr.read(imgLine, 0, bufWidth);
                        if (line%scaleFactor == 0) {
                            int idx = 0;
                            cyan = magenta = yellow = black = 0;
                            int endByte = 0;    // Current offset to sample pixel
                            for (int dstPix=0 ; dstPix<dstWidth ; dstPix++) {
                                // On the first pass endByte is 0, so one pixel is consumed (idx 0
                                // → 4). After that endByte = idx + skip, so with a skip of 8 the
                                // loop consumes three pixels, and the sampled pixel is the last of
                                // them.
                                while (idx <= endByte) {
                                    cyan += imgLine[idx++];
                                    magenta += imgLine[idx++];
                                    yellow += imgLine[idx++];
                                    black += imgLine[idx++];
                                }

                                pix = 0xFF000000;

                                // Sums are masked to a byte before the subtraction, because
                                // differencing wraps modulo 256.
                                redVal = 255 - (cyan&0xFF) - (black&0xFF);
                                if (redVal>0) {
                                    pix += (redVal<<16);
                                }
                                grnVal = 255 - (magenta&0xFF) - (black&0xFF);
                                if (grnVal>0) {
                                    pix += (grnVal<<8);
                                }
                                bluVal = 255 - (yellow&0xFF) - (black&0xFF);
                                if (bluVal>0) {
                                    pix += bluVal;
                                }

                                lineGray[dstIdx++] = pix;
                                endByte = idx + skipSample;
                            }
                        }
                    } else {
                        // Tagged reads are one row plus its tag byte for 8 bits, and two extra
                        // bytes for 4 bits. For 1 bit the length is ((columns × 4 + 7) / 8 + 1) ×
                        // 8, so 10 columns give 48 bytes.
                        int readLen = bufWidth+1;
                        if (bitsPerComponent == 4) {
                            readLen = bufWidth+2;
                        } else if (bitsPerComponent == 1) {
                            readLen = ((columns*4+7)/8+1)*8;
                        }
                        // Odd column counts at 1 bit: blocks of srcBufEnd bytes are read whenever
                        // the index reaches the end, so srcBufIdx and the four running values
                        // carry over from one image line to the next.
                        if (bitsPerComponent == 1 && columns%2 == 1) {
                            boolean toDraw = line%scaleFactor == 0;
                            // endByte is the buffer offset of the next sampled pixel. After a
                            // refill it moves back by the srcBufEnd − 1 bytes just consumed, so it
                            // keeps pointing at the same place in the data.
                            int endByte = srcBufIdx;
                            for (int dstPix = 0; dstPix < dstWidth ; dstPix++) {
                                while (srcBufIdx <= endByte) {
                                    if (srcBufIdx == srcBufEnd) {
                                        ffStr.read(imgLine, 0, srcBufEnd);
                                        endByte -= srcBufEnd-1;
                                        // A refill restarts the chain: the first byte after the
                                        // tag (index 1) is taken raw, and reading resumes at index
                                        // 2.
                                        pixBuf0 = imgLine[1];
                                        srcBufIdx = 2;
                                    } else {
                                        // Otherwise each byte adds the value decoded just before
                                        // it; for pixBuf0 that is pixBuf3 from the previous group,
                                        // so the four values chain byte to byte.
                                        pixBuf0 = imgLine[srcBufIdx] + pixBuf3;
                                        srcBufIdx++;
                                    }

                                    if (srcBufIdx == srcBufEnd) {
                                        ffStr.read(imgLine, 0, srcBufEnd);
                                        endByte -= srcBufEnd-1;
                                        pixBuf1 = imgLine[1];
                                        srcBufIdx = 2;
                                    } else {
                                        pixBuf1 = imgLine[srcBufIdx] + pixBuf0;
                                        srcBufIdx++;
                                    }

                                    if (srcBufIdx == srcBufEnd) {
                                        ffStr.read(imgLine, 0, srcBufEnd);
                                        endByte -= srcBufEnd-1;
                                        pixBuf2 = imgLine[1];
                                        srcBufIdx = 2;
                                    } else {
                                        pixBuf2 = imgLine[srcBufIdx] + pixBuf1;
                                        srcBufIdx++;
                                    }

                                    if (srcBufIdx == srcBufEnd) {
                                        ffStr.read(imgLine, 0, srcBufEnd);
                                        endByte -= srcBufEnd-1;
                                        pixBuf3 = imgLine[1];
                                        srcBufIdx = 2;
                                    } else {
                                        pixBuf3 = imgLine[srcBufIdx] + pixBuf2;
                                        srcBufIdx++;
                                    }
                                }

                                // Only sampled lines are converted, but the other lines still run
                                // the loop to keep the read position.
                                if (toDraw) {
                                    pix = 0xFF000000;

                                    redVal = 255 - (pixBuf0&0xFF) - (pixBuf3&0xFF);
                                    if (redVal>0) {
                                        pix += (redVal<<16);
                                    }
                                    grnVal = 255 - (pixBuf1&0xFF) - (pixBuf3&0xFF);
                                    if (grnVal>0) {
                                        pix += (grnVal<<8);
                                    }
                                    bluVal = 255 - (pixBuf2&0xFF) - (pixBuf3&0xFF);
                                    if (bluVal>0) {
                                        pix += bluVal;
                                    }

                                    lineGray[dstIdx++] = pix;
                                }
                                // The next target lies skipSample bytes past the current index.
                                endByte = srcBufIdx + skipSample;
                            }
                        } else {
                            ffStr.read(imgLine, 0, readLen);
                            if (line%scaleFactor == 0) {
                                // Index 0 holds the tag byte. rowEnd marks where the current
                                // tagged row's data end, so the decode loops know where to skip
                                // the next tag.
                                int idx = 1;
                                cyan = magenta = yellow = black = 0;
                                int rowEnd = rowBytes + 1;
                                int endByte = 1;    // Current offset to sample pixel
                                for (int dstPix=0 ; dstPix<dstWidth ; dstPix++) {

                                    // 8 bits: four bytes per pixel are added to running sums, the
                                    // same scheme as predictor 2.
                                    if (bitsPerComponent == 8) {
                                        while (idx <= endByte) {
                                            cyan += imgLine[idx];
                                            idx++;

                                            magenta += imgLine[idx];
                                            idx++;

                                            yellow += imgLine[idx];
                                            idx++;

                                            black += imgLine[idx];
                                            idx++;
                                        }
                                    } else if (bitsPerComponent == 4) {
                                        while (idx <= endByte) {
                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                black = 0;
                                                yellow = 0;
                                            }
                                            cyan = imgLine[idx] + yellow;
                                            idx++;
                                            magenta = imgLine[idx] + black;
                                            idx++;

                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                yellow = imgLine[idx];
                                                idx++;
                                                black = imgLine[idx];
                                                idx++;
                                            } else {
                                                yellow = imgLine[idx] + cyan;
                                                idx++;
                                                black = imgLine[idx] + magenta;
                                                idx++;
                                            }
                                        }
                                    } else {
                                        // 1 bit per component, even number of columns
                                        while (idx <= endByte) {
                                            // Each byte adds the byte just before it. Crossing
                                            // rowEnd skips the tag and takes the next byte raw.
                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                cyan = imgLine[idx];
                                            } else {
                                                cyan = black + imgLine[idx];
                                            }
                                            idx++;

                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                magenta = imgLine[idx];
                                            } else {
                                                magenta = imgLine[idx] + cyan;
                                            }
                                            idx++;

                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                yellow = imgLine[idx];
                                            } else {
                                                yellow = imgLine[idx] + magenta;
                                            }
                                            idx++;

                                            if (idx == rowEnd) {
                                                idx++;
                                                rowEnd = idx + rowBytes;
                                                black = imgLine[idx];
                                            } else {
                                                black = imgLine[idx] + yellow;
                                            }
                                            idx++;
                                        }
                                    }

                                    // Same clamped conversion as the unpredicted case, applied to
                                    // byte-masked values.
                                    pix = 0xFF000000;
                                    redVal = 255 - (cyan&0xFF) - (black&0xFF);
                                    if (redVal>0) {
                                        pix += (redVal<<16);
                                    }
                                    grnVal = 255 - (magenta&0xFF) - (black&0xFF);
                                    if (grnVal>0) {
                                        pix += (grnVal<<8);
                                    }
                                    bluVal = 255 - (yellow&0xFF) - (black&0xFF);
                                    if (bluVal>0) {
                                        pix += bluVal;
                                    }

                                    lineGray[dstIdx++] = pix;
                                    endByte = idx + skipSample;
                                }
                            }
                        }
                    }
                } else if (ffStr.predictor < 2) {
                    // Render with transparency
                    ffStr.read(imgLine, 0, bufWidth);
                    // Same sampling as the opaque unpredicted branch, plus the color-key test.
                    if (line%scaleFactor == 0) {
                        int idx = 0;
                        for (int dstPix=0 ; dstPix<dstWidth ; dstPix++) {
                            cyan = imgLine[idx++]&0xFF;
                            magenta = imgLine[idx++]&0xFF;
                            yellow = imgLine[idx++]&0xFF;
                            black = imgLine[idx++]&0xFF;

                            pix = 0xFF000000;

                            redVal = 255 - cyan-black;
                            if (redVal>0) {
                                pix += (redVal<<16);
                            }
                            grnVal = 255 - magenta-black;
                            if (grnVal>0) {
                                pix += (grnVal<<8);
                            }
                            bluVal = 255 - yellow-black;
                            if (bluVal>0) {
                                pix += bluVal;
                            }

                            // Inclusive test on the raw 0..255 samples. A match keeps the RGB but
                            // clears alpha, so 0xFF1020FF becomes 0x001020FF.
                            if (cyan >= hcLow && cyan <= hcHigh && magenta >= hmLow && magenta <= hmHigh &&
                                    yellow >= hyLow && yellow <= hyHigh && black >= hkLow && black <= hkHigh) {
                                pix &= 0xFFFFFF;
                            }
                            lineGray[dstIdx++] = pix;
                            idx += skipSample;
                        }
                    }
                } else if (ffStr.predictor == 2) {
                    ffStr.read(imgLine, 0, bufWidth);
                    if (line%scaleFactor == 0) {
                        int idx = 0;
                        cyan = magenta = yellow = black = 0;
                        int endByte = 0;    // Current offset to sample pixel
                        for (int dstPix=0 ; dstPix<dstWidth ; dstPix++) {
                            while (idx <= endByte) {
                                cyan += imgLine[idx++];
                                magenta += imgLine[idx++];
                                yellow += imgLine[idx++];
                                black += imgLine[idx++];
                            }

                            // The differenced sums are masked to bytes before both the color math
                            // and the key test.
                            int c = cyan&0xFF;
                            int m = magenta&0xFF;
                            int yy = yellow&0xFF;
                            int k = black&0xFF;

                            pix = 0xFF000000;

                            redVal = 255 - c - k;
                            if (redVal>0) {
                                pix += (redVal<<16);
                            }
                            grnVal = 255 - m - k;
                            if (grnVal>0) {
                                pix += (grnVal<<8);
                            }
                            bluVal = 255 - yy - k;
                            if (bluVal>0) {
                                pix += bluVal;
                            }

                            if (c >= hcLow && c <= hcHigh && m >= hmLow && m <= hmHigh &&
                                    yy >= hyLow && yy <= hyHigh && k >= hkLow && k <= hkHigh) {
                                pix &= 0xFFFFFF;
                            }
                            lineGray[dstIdx++] = pix;
                            endByte = idx + skipSample;
                        }
                    }
                }

                // Writes only sampled rows. With height 10 and factor 3, rows 0, 3, 6 and 9 are
                // written, filling the (10 + 2) / 3 = 4 rows of the bitmap.
                if (line%scaleFactor == 0) {
                    bitmap.setPixels(lineGray, 0, dstWidth, 0, dstY, dstWidth, 1);
                    dstY++;
                }

                // Progress and cancellation run every eighth source row, whether or not that row
                // was drawn.
                if (line % 8 == 0) {
                    progress = updateProgress(observer, line, this.height, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }
            } // line

            ffStr.close();

            if (bitmap != null) {
                // Display size is divided by the same factor that reduced the bitmap.
                int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        dstWidth, dstHeight, displayWidth, displayHeight, true);
                bitmap = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }
        return encodedImage;
    }


    /**
     * Builds an ARGB_4444 bitmap from a JBIG2 stream. The buffer filled by readImage is read as
     * one level byte per output pixel, row after row. Each level becomes alpha for masks, darkness
     * when whiteIsZero is true, and brightness otherwise.
     */
    private EncodedImage makeEncodedImageFromJBIG2(PDFObserver observer, int hRes, boolean bImageMask,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        JBIG2Stream jStr = (JBIG2Stream)str;

        try {
            // Factor from the 300-dpi width: above 320 gives 4, above 210 gives 3, else 2. For
            // example, 1000 pixels at 300 dpi give 1000 and factor 4.
            int hRes300 = (width * 300) / hRes;
            int horScaleFactor = 2;
            if (hRes300 > 320) {
                horScaleFactor = 4;
            } else if (hRes300 > 210) {
                horScaleFactor = 3;
            }

            int encImgWidth = 0;
            int encImgHeight = 0;

            // Adjust scale factor based on image size
            boolean scaleDone = false;
            // Raises the factor while the output exceeds 2,500,000 pixels, never past 4. At factor
            // 2, 4000 × 3000 becomes 2000 × 1500 = 3,000,000, so the loop moves to factor 3, gets
            // 1334 × 1000 and stops.
            while (!scaleDone) {
                encImgWidth   = (width + (horScaleFactor-1)) / horScaleFactor;
                encImgHeight  = (height + (horScaleFactor-1)) / horScaleFactor;

                int imgSize = encImgWidth*encImgHeight;
                if (imgSize <= 2500000 || horScaleFactor>=4) {           // Memory consumption threshold
                    scaleDone = true;
                } else {
                    horScaleFactor++;
                }
            }

            // Same ceiling ratio as the CCITT path; factor 3 on 4000 pixels gives 1334 and then 3.
            this.minCmpImageScaleFactor = (width + encImgWidth - 1)/encImgWidth;

            int maskColorRGB = 0;
            if (bImageMask) {
                // Mask color as 0x00RRGGBB, alpha supplied per pixel from the level byte.
                maskColorRGB = (maskColors[0]<<16) + (maskColors[1]<<8) + maskColors[2];
            }

            // Opposite polarity unless the color map maps sample 0 to a nonzero gray
            boolean whiteIsZero = !(colorMap != null && (colorMap.colorSpace instanceof GfxIndexedColorSpace
                    || colorMap.colorSpace instanceof GfxDeviceGrayColorSpace) && colorMap.lookup[0][0] != 0);

            byte[] imgInfo;
            byte[] pixLine = new byte[encImgWidth];
            int[] imgLineRGB = new int[encImgWidth];
            int[] fillRGB = new int[encImgWidth];

            // Background row: the transparent mask color, opaque white when whiteIsZero, otherwise
            // opaque black.
            if (bImageMask) {
                Arrays.fill(fillRGB, maskColorRGB);
            } else if (whiteIsZero)
                Arrays.fill(fillRGB, -1);
            else
                Arrays.fill(fillRGB, 0xFF000000);

            // Room for every output pixel plus 8 spare bytes.
            imgInfo = new byte[encImgWidth*encImgHeight+8];

            // The decoder receives the factor and the progress range; the conversion loop below
            // reports over the same range again.
            if (jStr.readImage(imgInfo, 0, width, height, horScaleFactor, observer, progressMin, progressMax) == -1) {
                imgInfo = null;
            }

            Bitmap bitmap = Bitmap.createBitmap(encImgWidth, encImgHeight, Bitmap.Config.ARGB_4444);

            int x;
            byte pixGray;
            int progress = 0;

            for (int y0=0 ; y0<encImgHeight ; y0++) {
                System.arraycopy(imgInfo, y0*encImgWidth, pixLine, 0, encImgWidth);
                System.arraycopy(fillRGB, 0, imgLineRGB, 0, encImgWidth);
                // Mask: the level byte becomes alpha over the mask color. The byte is signed, but
                // shifting left by 24 keeps only its low 8 bits in the top byte, so 0xFC gives
                // alpha 0xFC.
                if (bImageMask) {
                    for (x=0 ; x<encImgWidth ; x++) {
                        pixGray = pixLine[x];
                        if (pixGray != 0) {
                            imgLineRGB[x] = imgLineRGB[x] | (pixGray<<24);
                        }
                    }
                } else  {

                    if (whiteIsZero) {
                        for (x=0 ; x<encImgWidth ; x++) {
                            pixGray = pixLine[x];
                            if (pixGray != 0) {
                                // whiteIsZero: ~(level × 0x010101) turns level 255 into opaque
                                // black, and level 0 stays on the white background.
                                imgLineRGB[x] = ~((pixGray & 255) * ((1 << 16) + (1 << 8) + (1)));
                            }
                        }
                    } else {
                        for (x=0 ; x<encImgWidth ; x++) {
                            pixGray = pixLine[x];
                            if (pixGray != 0) {
                                // Otherwise the level is the gray value itself, so 255 gives
                                // opaque white on the black background.
                                imgLineRGB[x] = 0xFF000000 | ((pixGray&255) * ((1 << 16) + (1 << 8) + (1)));
                            }
                        }
                    }
                }
                bitmap.setPixels(imgLineRGB, 0, encImgWidth, 0, y0, encImgWidth, 1);

                if (y0 % 8 == 0) {
                    progress = updateProgress(observer, y0, encImgHeight, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }
            }

            if (bitmap != null) {

                // Display size divided by the chosen factor, height never below 1.
                int displayWidth = (int)Math.ceil((float)maxWidth/minCmpImageScaleFactor);
                int displayHeight = Math.max(maxHeight/minCmpImageScaleFactor, 1);

                return new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        encImgWidth, encImgHeight, displayWidth, displayHeight, true);
            }

        } catch (IllegalArgumentException e) {
        }

        // Reached after a cancel or an IllegalArgumentException.
        return null;
    }


    /**
     * Fallback for streams that no specialized path took. 1-bit gray goes to the binary path, and
     * predicted Flate data are fully decoded into memory and re-encoded as PNG bytes. Everything
     * else is sampled by component count (1, 3 or 4), and other counts give null.
     */
    private EncodedImage makeEncodedImageFromStream(PDFObserver observer, int hRes, int vRes,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        EncodedImage encodedImage = null;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        if (BPC == 1 && nComps == 1) {
            // Monochrome image, convert to gray level
            encodedImage = makeBinaryEncodedImageFromStream(observer, hRes, vRes, maxWidth, maxHeight, progressMin, progressMax);
        }
        else if ((str instanceof FlateStream) && ((FlateStream)str).pred != null &&
                ((FlateStream)str).pred.predictor > 1) {
            PNGWriter pngWriter;

            // Create the PNG with predicted data in it

            long lineBytes = ((long) this.width * nComps * BPC + 7)/8;
            // Computed in long so that width × components × bits and the total cannot wrap before
            // the limit check.
            long totalBytes = (long) this.height * lineBytes;

            // Negative values, or a total above MAX_ENCODE_INPUT_IMAGE_BYTES, end the method with
            // null before anything is allocated.
            if (lineBytes < 0 || totalBytes < 0 || totalBytes > MAX_ENCODE_INPUT_IMAGE_BYTES) {
                return null;
            }

            int imgLineWidth = (int) lineBytes;
            int dataLen = (int) totalBytes;

            byte[] buffer = null;
            int count = 0;

            try {
                buffer = new byte[dataLen];
                str.reset();

                int progress = 0;

                for (int y = 0 ; y < this.height; ++y) {
                    for (int x = 0 ; x < imgLineWidth; ++x) {
                        // Reads byte by byte through getChar, storing every decoded byte of every
                        // row in order.
                        buffer[count] = (byte) str.getChar();
                        ++count;
                    }
                    if (y % 8 == 0) {
                        progress = updateProgress(observer, y, height, progress, progressMin, progressMax);
                        // A cancel drops the buffer, which makes the method return null below.
                        if (observer != null && (observer.pdfCancelled())) {
                            buffer = null;
                            break;
                        }
                    }
                }
                str.close();
            } catch (OutOfMemoryError e) {
                buffer = null;
            } catch (IllegalArgumentException e) {
                buffer = null;
            }

            if (buffer == null) {
                return null;
            }

            try {
                pngWriter = new PNGWriter(this.width, this.height, BPC, nComps);

                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

                byte[] rgb = null;

                // Single-component images get an RGB palette for the PNG: 16 entries for 4 bits, 2
                // for 1 bit and 256 otherwise. Indexed spaces instead use |decodeRange[0]| + 1
                // entries, so a range of 15 gives 16.
                if (nComps == 1) {
                    int bpcLim = 256;   // Compatibility value with general images, 8 bit
                    if (BPC == 4) {
                        bpcLim = 16;
                    } else if (BPC == 1) {
                        bpcLim = 2;
                    }
                    if (this.colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                        bpcLim = Math.abs((int) this.colorMap.decodeRange[0]) + 1;
                    }
                    int idx = 0;
                    byte[] srcIdx = new byte [1];
                    rgb = new byte[3 * bpcLim];

                    GfxRGB rgbBuf;

                    // Each entry holds the color map's RGB for that sample value as three bytes.
                    for (int val = 0; val < bpcLim ; val++) {
                        srcIdx[0] = (byte) val;
                        rgbBuf = this.colorMap.getRGB(srcIdx);
                        rgb[idx++] = (byte) (GfxColor.colToByte(rgbBuf.r) & 255);
                        rgb[idx++] = (byte) (GfxColor.colToByte(rgbBuf.g) & 255);
                        rgb[idx++] = (byte) (GfxColor.colToByte(rgbBuf.b) & 255);
                    }
                }
                // rgb stays null for three components, so the PNG is written without a palette.
                pngWriter.writePNG(new DataOutputStream(baos), buffer, buffer.length, false,
                        rgb, null,
                        false, false);
                byte[] baosBuf = baos.toByteArray();
                // Built from PNG bytes rather than a bitmap, with full width and height; the max
                // values pass through unchanged.
                encodedImage = new EncodedImage(baosBuf, this.width, this.height, maxWidth, maxHeight, false);

            } catch (IllegalArgumentException e) {
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            }

        } else if (nComps == 1) {
            // The remaining cases sample by component count; counts other than 1, 3 and 4 leave
            // the result null.
            encodedImage = makeOneCompImageFromStream(observer, maxWidth, maxHeight, progressMin, progressMax);
        } else if (nComps == 3) {
            encodedImage = makeThreeCompImageFromStream(observer, maxWidth, maxHeight, progressMin, progressMax);
        } else if (nComps == 4) {
            encodedImage = makeFourCompImageFromStream(observer, maxWidth, maxHeight, progressMin, progressMax);
        }

        return encodedImage;
    }


    /**
     * Decodes FastFlateStream images. 1-bit gray and four-component images go to their own
     * methods. One- and three-component images are sampled here with palette lookup or direct RGB,
     * and other component counts fall back to makeEncodedImageFromStream.
     */
    private EncodedImage makeEncodedImageFromFlate(PDFObserver observer, int hRes, int vRes,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        EncodedImage encodedImage = null;
        int progress = 0;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        if (BPC == 1 && nComps == 1) {
            // Monochrome image, convert to gray level
            encodedImage = makeBinaryEncodedImageFromStream(observer, hRes, vRes, maxWidth, maxHeight, progressMin, progressMax);
        }
        else if (nComps == 4) {
            if (BPC == 1) {
                encodedImage = makeEncodedImageFromCMYKFlate1Bit(observer, maxWidth, maxHeight, progressMin, progressMax);
            }
            else {
                encodedImage = makeEncodedImageFromCMYKFlate(observer, maxWidth, maxHeight, progressMin, progressMax);
            }
        }
        else if (nComps == 1 || nComps == 3) {
            // Bytes per row: 101 pixels × 1 component × 4 bits give (404 + 7) / 8 = 51.
            int imgLineWidth = (this.width * nComps * BPC + 7)/8;
            int dstWidth  = this.width;
            int dstHeight = this.height;

            try {
                FastFlateStream ffStr = (FastFlateStream) str;
                ffStr.reset();
                int[] clrLine;
                // The larger max value is the reduction factor, as in the other sampled paths.
                int scaleFactor = Math.max(maxWidth, maxHeight);
                Bitmap bitmap = null;

                if (nComps == 1) {
                    // Palette of 0xRRGGBB values without alpha; 0xFF000000 is added per pixel.
                    // Indexed spaces use |decodeRange[0]| + 1 entries instead of 1 << BPC.
                    int bpcLim = (1 << BPC);
                    if (this.colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                        bpcLim = Math.abs((int) this.colorMap.decodeRange[0]) + 1;
                    }
                    int[] rgbPalette = new int[bpcLim];

                    GfxRGB rgbBuf;

                    byte[] srcIdx = new byte [1];

                    for (int val = 0; val < bpcLim ; val++) {
                        srcIdx[0] = (byte) val;
                        rgbBuf = this.colorMap.getRGB(srcIdx);
                        int R = GfxColor.colToByte(rgbBuf.r) & 255;
                        int G = GfxColor.colToByte(rgbBuf.g) & 255;
                        int B = GfxColor.colToByte(rgbBuf.b) & 255;

                        rgbPalette[val] = (R << 16) + (G << 8) + B;
                    }

                    // Only 8, 4 and 2 bits are sampled for one component, and only 8 bits for
                    // three. Other combinations leave bitmap null, so the method returns null.
                    if (BPC == 8 || BPC == 4 || BPC == 2) {
                        dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
                        dstHeight = (this.height+(scaleFactor-1))/scaleFactor;
                        clrLine = new int[dstWidth];

                        bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
                        int idx, val;
                        int subIdx;

                        int dstY = 0;
                        // Thirty-two spare bytes past the row data.
                        byte[] lineBuf = new byte[imgLineWidth+32];

                        int skipSample = scaleFactor-1; // Samples skipped between sampled pixels

                        for (int y=0 ; y<this.height ; y++) {
                            ffStr.read(lineBuf, 0, imgLineWidth);

                            if (y%scaleFactor == 0) {
                                subIdx = 0;

                                if (BPC == 8) {
                                    // Predictor 2 at 8 bits: the running sum of all bytes from the
                                    // row start, masked to a byte, is the palette index of each
                                    // sampled pixel. Bytes 10, 5 and 250 give indexes 10, 15 and
                                    // 9.
                                    if (ffStr.predictor == 2)  {

                                        int sum = lineBuf[subIdx];
                                        clrLine[0] = rgbPalette[sum&255]+0xFF000000;
                                        // Bytes up to endWid are summed, so the first sampled
                                        // pixel after pixel 0 sits skipSample + 1 bytes in.
                                        int endWid = skipSample+1;
                                        subIdx++;
                                        for (int pp = 1 ; pp< clrLine.length ; pp++) {
                                            while (subIdx <= endWid) {
                                                sum             += lineBuf[subIdx];
                                                subIdx++;
                                            }
                                            clrLine[pp] = rgbPalette[sum&255]+0xFF000000;
                                            endWid = subIdx  + skipSample;
                                        }
                                    } else {
                                        // Without differencing, pixel pp reads byte pp ×
                                        // scaleFactor.
                                        for (int pp = 0; pp < clrLine.length ; pp++) {
                                            val = lineBuf[subIdx]&255;
                                            clrLine[pp] = rgbPalette[val] + 0xFF000000;
                                            subIdx += 1+skipSample;
                                        }
                                    }
                                }else if (BPC==4) {
                                    // 4 bits: pb 1 means the next sample is the high nibble of a
                                    // new byte. Skipped samples toggle pb and load a byte whenever
                                    // they pass a high nibble, so with factor 2 every byte's high
                                    // nibble is taken.
                                    int pb=1;
                                    byte pix=0;
                                    int pp = 0;
                                    while (pp < clrLine.length) {
                                        if (pb==1) {
                                            pix = lineBuf[subIdx];
                                            subIdx++;
                                            idx = (pix>>>4)&15;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb = 0;
                                            pp++;
                                        } else {
                                            idx = pix&15;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb = 1;
                                            pp++;
                                        }
                                        int bb = skipSample;
                                        while(bb >0) {
                                            if (pb==1) {
                                                pix = lineBuf[subIdx];
                                                subIdx++;
                                            }
                                            pb = pb==0 ? 1:0;
                                            bb--;
                                        }
                                    }

                                } else if (BPC == 2) {
                                    // 2 bits: pb walks the four fields of a byte from the top, and
                                    // field 0 loads a new byte. Skipped fields advance pb modulo 4
                                    // and load a byte whenever they pass field 0, so with factor 2
                                    // fields 0 and 2 of every byte are taken.
                                    byte pix=0;
                                    int pb=0;
                                    int pp=0;
                                    while (pp < clrLine.length) {
                                        switch (pb) {
                                        case 0:
                                            pix = lineBuf[subIdx];
                                            subIdx++;
                                            idx = (pix >>> 6)&3;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb++;
                                            pp++;
                                            break;
                                        case 1:
                                            idx = (pix >>>4)&3;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb++;
                                            pp++;
                                            break;
                                        case 2:
                                            idx = (pix >>>2)&3;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb++;
                                            pp++;
                                            break;
                                        default:
                                            idx = pix&3;
                                            clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                            pb=0;
                                            pp++;
                                            break;
                                        }
                                        int bb = skipSample;
                                        while(bb >0) {
                                            if (pb==0) {
                                                pix = lineBuf[subIdx];
                                                subIdx++;
                                            }
                                            pb = ++pb&3;
                                            bb--;
                                        }
                                    }
                                }
                                bitmap.setPixels(clrLine, 0, dstWidth, 0, dstY, dstWidth, 1);
                                dstY++;
                            }

                            if (y % 8 == 0) {
                                progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                                if (observer != null) {
                                    boolean cancelled = observer.pdfCancelled();
                                    if (cancelled) {
                                        bitmap.recycle();
                                        bitmap = null;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // RGB 3-component is relatively rare, yet may happen when
                // normal flate compress
                else if (nComps == 3 && BPC == 8) {
                    dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
                    dstHeight = (this.height+(scaleFactor-1))/scaleFactor;
                    clrLine = new int[dstWidth];

                    int pix, rr, ggg, bb;

                    // Inclusive low/high pairs for red, green and blue, read only when maskColors
                    // is present.
                    int hr=0, hdr=0, hg=0, hdg=0, hb=0, hdb=0;

                    if (this.maskColors == null) {
                        bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
                    } else {
                        bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_4444);
                        hr = maskColors[0];
                        hdr = maskColors[1];
                        hg = maskColors[2];
                        hdg = maskColors[3];
                        hb = maskColors[4];
                        hdb = maskColors[5];
                    }

                    GfxColorSpace clrSpc = colorMap.colorSpace;
                    // For a DeviceN space whose alternate is CMYK, the three bytes are inverted
                    // with XOR, so samples 0, 0, 0 become white.
                    boolean isCMYK = clrSpc instanceof GfxDeviceNColorSpace &&
                    ((GfxDeviceNColorSpace)clrSpc).getAlt() instanceof GfxDeviceCMYKColorSpace;

                    byte[] lineBuf = new byte[imgLineWidth];
                    // Bytes from one sampled pixel to the next: 3 + (scale − 1) × 3, so 6 for
                    // factor 2. The loops add this minus the 3 bytes they have just read.
                    int pixelSkipBytes = 1*nComps + (scaleFactor-1)*nComps;
                    int idx;
                    int dstY = 0;

                    for (int y=0 ; y<this.height ; y++) {
                        // Cleared each row; only sampled rows are written anyway.
                        Arrays.fill(clrLine, 0);
                        ffStr.read(lineBuf, 0, imgLineWidth);
                        if (y%scaleFactor == 0) {
                            idx = 0;

                            if (this.maskColors == null) {
                                if (ffStr.predictor < 2) {
                                    for (int pp=0 ; pp<dstWidth ; pp++) {
                                        pix = 255 << 24;

                                        // Shifting a signed byte sign-extends it, and the masks
                                        // keep just the channel byte, so byte 0xFF gives 0xFF0000
                                        // for red.
                                        rr = (lineBuf[idx] << 16) & 16711680;
                                        pix += rr;
                                        idx++;
                                        ggg = (lineBuf[idx] << 8) & 65280;
                                        pix += ggg;
                                        idx++;
                                        bb = lineBuf[idx] & 255;
                                        pix += bb;
                                        idx++;
                                        if (isCMYK) {
                                            pix ^= 0xFFFFFF;
                                        }

                                        clrLine[pp] = pix;
                                        idx += pixelSkipBytes - 3;
                                    }
                                } else if (ffStr.predictor == 2) {
                                    int endWid;
                                    rr = 0;
                                    ggg = 0;
                                    bb = 0;
                                    // endWid starts at 2 so the first pixel consumes exactly three
                                    // bytes. After that, every pixel up to the sampled one is
                                    // summed, as differencing requires.
                                    endWid = nComps-1;

                                    for (int pp = 0 ; pp < dstWidth ; pp++) {
                                        while (idx <= endWid) {
                                            rr += lineBuf[idx];
                                            idx++;
                                            ggg += lineBuf[idx];
                                            idx++;
                                            bb += lineBuf[idx];
                                            idx++;
                                        }
                                        pix = (255 << 24) + ((rr << 16) & 16711680) + ((ggg << 8) & 65280) + (bb & 255);
                                        if (isCMYK) {
                                            pix ^= 0xFFFFFF;
                                        }
                                        clrLine[pp] = pix;
                                        endWid = idx + pixelSkipBytes -3;
                                    }
                                }

                            } else {
                                if (ffStr.predictor < 2) {
                                    for (int pp=0 ; pp<dstWidth ; pp++) {
                                        rr = 255 & lineBuf[idx];
                                        idx++;
                                        ggg = 255 & lineBuf[idx];
                                        idx++;
                                        bb = 255 & lineBuf[idx];
                                        idx++;

                                        pix = (255 << 24) + ((rr << 16) & 16711680) + ((ggg << 8) & 65280) + (bb & 255);
                                        // Color-key test, inclusive per channel; matching pixels
                                        // keep their RGB with alpha 0.
                                        if (rr >= hr && rr <= hdr && ggg >= hg && ggg <= hdg &&
                                                bb >= hb && bb <= hdb) {
                                            pix &= 0xFFFFFF;
                                        }

                                        clrLine[pp] = pix;
                                        idx += pixelSkipBytes - 3;
                                    }
                                } else if (ffStr.predictor == 2) {

                                    int endWid;
                                    rr = 0;
                                    ggg = 0;
                                    bb = 0;
                                    endWid = nComps-1;

                                    for (int pp = 0 ; pp < dstWidth ; pp++) {
                                        while (idx <= endWid) {
                                            rr += lineBuf[idx];
                                            idx++;
                                            ggg += lineBuf[idx];
                                            idx++;
                                            bb += lineBuf[idx];
                                            idx++;
                                        }
                                        pix = (255 << 24) + ((rr << 16) & 16711680) + ((ggg << 8) & 65280) + (bb & 255);
                                        if (rr >= hr && rr <= hdr && ggg >= hg && ggg <= hdg &&
                                                bb >= hb && bb <= hdb) {
                                            pix &= 0xFFFFFF;
                                        }

                                        clrLine[pp] = pix;
                                        endWid = idx + pixelSkipBytes - 3;
                                    }
                                }

                            }
                        }
                        // Only rows at multiples of scaleFactor reach the bitmap, and dstY counts
                        // them.
                        if (y%scaleFactor == 0) {
                            bitmap.setPixels(clrLine, 0, dstWidth, 0, dstY, dstWidth, 1);
                            dstY++;
                        }

                        if (y % 8 == 0) {
                            progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                            if (observer != null) {
                                boolean cancelled = observer.pdfCancelled();
                                if (cancelled) {
                                    bitmap.recycle();
                                    bitmap = null;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Reached on completion and after a cancel; exceptions skip it.
                ffStr.close();

                if (bitmap != null) {
                    int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                    int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                    encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                            dstWidth, dstHeight, displayWidth, displayHeight, true);
                    bitmap = null;
                }
            } catch (IllegalArgumentException e) {
            } catch (OutOfMemoryError e) {
            } catch (IOException e) {
            }
        } else {
            // Other component counts go to the generic stream path.
            encodedImage = makeEncodedImageFromStream(observer, hRes, vRes, maxWidth, maxHeight, progressMin, progressMax);
        }

        return encodedImage;
    }

    /**
     * Draw image of a PDFStream in gray scale. Image scale down properly based on specified DPI
     */
    private EncodedImage makeBinaryEncodedImageFromStream(PDFObserver observer, int hRes, int vRes,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        // Turns a 1-bit gray stream into an RGB_565 bitmap. It sums drawn bits per output cell
        // over a group of rows, then maps each sum through a 256-entry color ramp between the two
        // colors from the map.
        int progress = 0;

        // Input image properties
        int ilw   = (width +7)/8;

        try {
            // JBIG2 streams take the observer on reset.
            if (str instanceof JBIG2Stream) {
                ((JBIG2Stream)str).reset(observer);
            } else {
                str.reset();
            }

            int hRes300 = (this.width * 300) / hRes;
            int vRes100 = (this.height * 100) / vRes;
            // Same physical aspect ratio as the CCITT encoder, with 100 when vRes100 is 0.
            int aspectRatio100 = (vRes100 > 0) ? ((this.width * 100) / hRes * 100 / vRes100) : 100;

            int horScaleFactor = 2;
            int vertScaleFactor = 2;
            // Factor from the 300-dpi width: above 320 gives 4, above 210 gives 3, else 2. Unlike
            // the CCITT encoder there is no factor 8 and no full-size case for low resolution.
            if (hRes300 > 320) {
                horScaleFactor = 4;
                vertScaleFactor = 4;
            } else if (hRes300 > 210) {
                horScaleFactor = 3;
                vertScaleFactor = 3;
            }
            // A wide image at factor 2 keeps every row, and the ramp below is built with 128 steps
            // for this case.
            if (horScaleFactor == 2 && aspectRatio100 > 150){
                vertScaleFactor = 1;
            }

            // Both factors are capped by maxHeight, so maxHeight 1 forces the one-to-one path.
            if (horScaleFactor > maxHeight) {
                horScaleFactor = maxHeight;
            }
            if (vertScaleFactor > maxHeight) {
                vertScaleFactor = maxHeight;
            }
            int encImgWidth   = (this.width + (horScaleFactor - 1)) / horScaleFactor;
            int encImgHeight  = (this.height + (vertScaleFactor - 1)) / vertScaleFactor;
            this.minCmpImageScaleFactor = (width + encImgWidth - 1)/encImgWidth;

            // Seven spare cells absorb the writes for padding bits of the last byte. At factor 1
            // that byte writes up to index ilw × 8 − 1, which is at most width + 6.
            int[] grayLine = new int[encImgWidth+7];
            // Marks the image bits of the last byte. Width 13 leaves 5 bits, so 255 << 3 gives
            // 0xF8.
            byte lastByteMask = (byte)(255 << ((width & 7) == 0 ? 0 : 8 - (width & 7)));
            int[] clrLine = new int[encImgWidth+7];

            Bitmap bitmap = Bitmap.createBitmap(encImgWidth, encImgHeight, Bitmap.Config.RGB_565);

            // Whether set bits are the drawn ones
            boolean bDrawSetBits = colorMap.decodeLow[0] != 0.0;

            int r0, g0, b0;
            int r1, g1, b1;
            boolean bTwoTone;

            // For indexed spaces the ramp runs between the colors of samples 0 and 1. It counts as
            // two-tone only when those colors are exactly black and white, in either order.
            if (colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                byte[] sample = {0};
                GfxRGB rgb = colorMap.getRGB(sample);
                r0 = GfxColor.colToByte(rgb.r)&255;
                g0 = GfxColor.colToByte(rgb.g)&255;
                b0 = GfxColor.colToByte(rgb.b)&255;

                sample[0] = (byte)1;
                rgb = colorMap.getRGB(sample);
                r1 = GfxColor.colToByte(rgb.r)&255;
                g1 = GfxColor.colToByte(rgb.g)&255;
                b1 = GfxColor.colToByte(rgb.b)&255;

                int indexedColor0 = 0xFF000000 + (r0<<16) + (g0<<8) + b0;
                int indexedColor1 = 0xFF000000 + (r1<<16) + (g1<<8) + b1;
                bTwoTone = (indexedColor0 == 0xFF000000 && indexedColor1 == 0xFFFFFFFF) ||
                        (indexedColor0 == 0xFFFFFFFF && indexedColor1 == 0xFF000000);
            } else {
                // Other spaces are treated as two-tone, from black to white.
                bTwoTone = true;
                r0 = 0;
                g0 = 0;
                b0 = 0;
                r1 = 255;
                g1 = 255;
                b1 = 255;
            }

            int lowR, lowG, lowB;
            int highR, highG, highB;
            // For two-tone ramps, sample 1 becomes the low end when it is darker in any channel.
            if (bTwoTone && (r1 < r0 || g1 < g0 || b1 < b0)) {
                lowR = r1;
                lowG = g1;
                lowB = b1;
                highR = r0;
                highG = g0;
                highB = b0;
            } else {
                lowR = r0;
                lowG = g0;
                lowB = b0;
                highR = r1;
                highG = g1;
                highB = b1;
            }

            // Channel spans from low to high, used to scale each ramp step.
            int rc = highR-lowR;
            int gc = highG-lowG;
            int bc = highB-lowB;

            // Prepare gray level and corresponding color lookup
            int[] grayLookUp = new int[256];

            // Factor 2 without row merging: levels reach only 127, so the ramp is stretched over
            // 0..127. Level 0 is the high color and level 127 the low color, while entries above
            // 127 stay 0.
            if (vertScaleFactor == 1 && horScaleFactor == 2) {
                grayLookUp[0] = 0xFF000000 + (highR<<16) + (highG<<8) + highB;
                for (int k = 1 ; k < 128; k++) {
                    grayLookUp[k] = 0xFF000000 + ((((127-k)*2*rc)/255 + lowR)<<16)
                            + ((((127-k)*2*gc)/255 + lowG)<<8) + (((127-k)*2*bc)/255 + lowB);
                }
            } else if (bTwoTone) {
                // Two-tone: level 0 gives the high color and coverage darkens toward low. Levels
                // 252..255 all give low, which covers the full-coverage value 252 of factors 3 and
                // 4. Level 126 on a black-to-white ramp gives (129 × 255) / 255 = 129 per channel.
                for (int k = 0 ; k < 252; k++) {
                    grayLookUp[k] = 0xFF000000 + ((((255-k)*rc)/255 + lowR)<<16)
                            + ((((255-k)*gc)/255 + lowG)<<8) + (((255-k)*bc)/255 + lowB);
                }
                grayLookUp[255] = grayLookUp[254] = grayLookUp[253] = grayLookUp[252] =
                        0xFF000000 + (lowR<<16) + (lowG<<8) + lowB;
            } else {
                // Indexed colors other than black and white: the ramp rises from low at level 0
                // toward high, and levels 252..255 give high.
                for (int k = 0 ; k < 252; k++) {
                    grayLookUp[k] = 0xFF000000 + (((rc*k)/255 + lowR)<<16)
                            + (((gc*k)/255 + lowG)<<8) + ((bc*k)/255 + lowB);
                }
                grayLookUp[255] = grayLookUp[254] = grayLookUp[253] = grayLookUp[252] =
                        0xFF000000 + (highR<<16) + (highG<<8) + highB;
            }

            // JBIG2 data use the opposite bit sense.
            if (this.str instanceof JBIG2Stream) {
                bDrawSetBits = !bDrawSetBits;
            }

            byte[] inLine = new byte[ilw];
            // Rounds the row count up to a multiple of the vertical factor so the last partial
            // group is still written. Height 10 with factor 3 runs 12 rows, and the two extra rows
            // repeat the last row read, since inLine keeps its contents.
            int totalRows = this.height % vertScaleFactor != 0
                    ? this.height + (vertScaleFactor - this.height % vertScaleFactor) : this.height;
            int dstY = 0;

            for (int y=0 ; y < totalRows ; y++) {
                if (y < this.height) {
                    this.str.read(inLine, 0, ilw);
                    // When the image bits of the last byte are all clear, the padding bits are
                    // cleared as well.
                    if (lastByteMask != 0) {
                        if ((inLine[ilw-1] & lastByteMask) == 0) {
                            inLine[ilw-1] &= lastByteMask;
                        } else if ((inLine[ilw-1] & lastByteMask) == ~lastByteMask) {
                            inLine[ilw-1] |= ~lastByteMask;
                        }
                    }
                }

                int pos = 0;
                // Factor 1: each bit becomes opaque black or stays white (-1) in clrLine, with
                // bDrawSetBits deciding whether set or clear bits are black. A byte with no drawn
                // bits skips its eight pixels.
                if (horScaleFactor == 1) {
                    Arrays.fill(clrLine, -1);
                    if (bDrawSetBits) {
                        for (int bb = 0; bb < ilw; bb++) {
                            byte b = inLine[bb];
                            if (b != 0) {
                                if ((b & 0x80) != 0) {
                                    clrLine[pos] = 0xFF000000;
                                }
                                if ((b & 0x40) != 0) {
                                    clrLine[pos+1] = 0xFF000000;
                                }
                                if ((b & 0x20) != 0) {
                                    clrLine[pos+2] = 0xFF000000;
                                }
                                if ((b & 0x10) != 0) {
                                    clrLine[pos+3] = 0xFF000000;
                                }
                                if ((b & 0x08) != 0) {
                                    clrLine[pos+4] = 0xFF000000;
                                }
                                if ((b & 0x04) != 0) {
                                    clrLine[pos+5] = 0xFF000000;
                                }
                                if ((b & 0x02) != 0) {
                                    clrLine[pos+6] = 0xFF000000;
                                }
                                if ((b & 0x01) != 0) {
                                    clrLine[pos+7] = 0xFF000000;
                                }
                            }
                            pos += 8;
                        }
                    } else {
                        for (int bb = 0; bb < ilw; bb++) {
                            byte b = inLine[bb];
                            if (b != -1) {
                                if ((b & 0x80) == 0) {
                                    clrLine[pos] = 0xFF000000;
                                }
                                if ((b & 0x40) == 0) {
                                    clrLine[pos+1] = 0xFF000000;
                                }
                                if ((b & 0x20) == 0) {
                                    clrLine[pos+2] = 0xFF000000;
                                }
                                if ((b & 0x10) == 0) {
                                    clrLine[pos+3] = 0xFF000000;
                                }
                                if ((b & 0x08) == 0) {
                                    clrLine[pos+4] = 0xFF000000;
                                }
                                if ((b & 0x04) == 0) {
                                    clrLine[pos+5] = 0xFF000000;
                                }
                                if ((b & 0x02) == 0) {
                                    clrLine[pos+6] = 0xFF000000;
                                }
                                if ((b & 0x01) == 0) {
                                    clrLine[pos+7] = 0xFF000000;
                                }
                            }
                            pos += 8;
                        }
                    }
                    // For indexed colors other than black and white, the low byte picks the end of
                    // the ramp. White (-1) gives 255 and the high color, and black gives 0 and the
                    // low color.
                    if (!bTwoTone) {
                        for (int x = 0; x < encImgWidth; x++) {
                            clrLine[x] = grayLookUp[clrLine[x] & 0xFF];
                        }
                    }
                    bitmap.setPixels(clrLine, 0, encImgWidth, 0, dstY, encImgWidth, 1);
                    dstY++;
                } else {
                    // Factors 2, 3 and 4 add coverage per cell with the same weights and byte
                    // phases as downsampleBinaryLineToGray. They count set or clear bits according
                    // to bDrawSetBits.
                    if (horScaleFactor == 2) {
                        if (bDrawSetBits) {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != 0) {
                                    if ((b & 0x80) != 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x40) != 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x20) != 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x10) != 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x08) != 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x04) != 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x02) != 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x01) != 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                } else {
                                    pos += 4;
                                }
                            }
                        } else {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != -1) {
                                    if ((b & 0x80) == 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x40) == 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x20) == 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x10) == 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x08) == 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x04) == 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                    if ((b & 0x02) == 0) {
                                        grayLine[pos] += 64;
                                    }
                                    if ((b & 0x01) == 0) {
                                        grayLine[pos] += 63;
                                    }
                                    pos++;
                                } else {
                                    pos += 4;
                                }
                            }
                        }
                    } else if (horScaleFactor == 3) {
                        // wait is reset on every row, so each row starts in phase 0.
                        int wait = 0;
                        if (bDrawSetBits) {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != 0) {
                                    if ((b & 0x80) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x40) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                    if ((b & 0x20) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 0) {
                                        pos++;
                                    }
                                    if ((b & 0x10) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x08) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                    if ((b & 0x04) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 0) {
                                        pos++;
                                    }
                                    if ((b & 0x02) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x01) != 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                } else if (wait == 0) {
                                    pos += 2;
                                } else {
                                    pos += 3;
                                }
                                wait++;
                                if (wait == 3) {
                                    wait = 0;
                                }
                            }
                        } else {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != -1) {
                                    if ((b & 0x80) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x40) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                    if ((b & 0x20) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 0) {
                                        pos++;
                                    }
                                    if ((b & 0x10) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x08) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                    if ((b & 0x04) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 0) {
                                        pos++;
                                    }
                                    if ((b & 0x02) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 1) {
                                        pos++;
                                    }
                                    if ((b & 0x01) == 0) {
                                        grayLine[pos] += 28;
                                    }
                                    if (wait == 2) {
                                        pos++;
                                    }
                                } else if (wait == 0) {
                                    pos += 2;
                                } else {
                                    pos += 3;
                                }
                                wait++;
                                if (wait == 3) {
                                    wait = 0;
                                }
                            }
                        }
                    } else if (horScaleFactor == 4) {
                        if (bDrawSetBits) {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != 0) {
                                    if ((b & 0x80) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x40) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x20) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x10) != 0) {
                                        grayLine[pos] += 15;
                                    }
                                    pos++;
                                    if ((b & 0x08) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x04) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x02) != 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x01) != 0) {
                                        grayLine[pos] += 15;
                                    }
                                    pos++;
                                } else {
                                    pos += 2;
                                }
                            }
                        } else {
                            for (int bb = 0; bb < ilw; bb++) {
                                byte b = inLine[bb];
                                if (b != -1) {
                                    if ((b & 0x80) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x40) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x20) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x10) == 0) {
                                        grayLine[pos] += 15;
                                    }
                                    pos++;
                                    if ((b & 0x08) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x04) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x02) == 0) {
                                        grayLine[pos] += 16;
                                    }
                                    if ((b & 0x01) == 0) {
                                        grayLine[pos] += 15;
                                    }
                                    pos++;
                                } else {
                                    pos += 2;
                                }
                            }
                        }
                    }
                    // After the last row of a group, the summed levels pass through the ramp, the
                    // row is written and the sums are cleared. With factor 3, rows 0, 1 and 2 are
                    // written after y = 2.
                    if (y % vertScaleFactor == vertScaleFactor - 1) {
                        for (int x = 0; x < encImgWidth; x++) {
                            clrLine[x] = grayLookUp[grayLine[x]];
                        }
                        bitmap.setPixels(clrLine, 0, encImgWidth, 0, dstY, encImgWidth, 1);
                        dstY++;
                        Arrays.fill(grayLine, 0);
                    }
                }

                // Progress runs over source rows, polled every eighth row including the padding
                // rows.
                if (y % 8 == 0) {
                    progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }
            }

            str.close();

            if (bitmap != null) {
                // Both display dimensions use the horizontal factor.
                int displayWidth = (int)Math.ceil((float)maxWidth/horScaleFactor);
                int displayHeight = Math.max(maxHeight/horScaleFactor, 1);

                return new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        encImgWidth, encImgHeight, displayWidth, displayHeight, true);
            }
            // Null after a cancel.
            return null;
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        }

        return null;
    }

    /** Scale input image with scale factor, then draw image */
    private EncodedImage makeOneCompImageFromStream(PDFObserver observer, int maxWidth, int maxHeight,
            int progressMin, int progressMax) {
        // Samples single-component images of 2, 4, 8 or 16 bits through a palette, keeping every
        // scaleFactor-th row and column. Other depths give null.
        EncodedImage encodedImage = null;
        int progress = 0;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        // Bytes per row, rounded up to whole bytes.
        int imgLineWidth = (nComps*this.width*BPC+7)/8;
        int dstWidth  = this.width;
        int dstHeight = this.height;

        try {
            str.reset();
            int[] clrLine;
            int scaleFactor = Math.max(maxWidth, maxHeight);
            Bitmap bitmap = null;

            // 16 bits give 65536 entries; indexed spaces use |decodeRange[0]| + 1 instead.
            int bpcLim = (1 << BPC);
            if (this.colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                bpcLim = Math.abs((int) this.colorMap.decodeRange[0]) + 1;
            }
            int[] rgbPalette = new int[bpcLim];

            GfxRGB rgbBuf;

            if (BPC <= 8) {
                byte[] srcIdx = new byte [1];
                for (int val = 0; val < bpcLim ; val++) {
                    srcIdx[0] = (byte) val;
                    rgbBuf = this.colorMap.getRGB(srcIdx);
                    int R = GfxColor.colToByte(rgbBuf.r) & 255;
                    int G = GfxColor.colToByte(rgbBuf.g) & 255;
                    int B = GfxColor.colToByte(rgbBuf.b) & 255;

                    rgbPalette[val] = (R << 16) + (G << 8) + B;
                }
            } else if (BPC == 16) {
                // 16 bits skip the color map: entry 0x1234 becomes gray 0x121212, taken from its
                // high byte.
                for (int val = 0; val < bpcLim ; val++) {
                    int high8 = val >> 8;
                    rgbPalette[val] = (high8 << 16) + (high8 << 8) + high8;
                }
            }

            if (BPC == 8 || BPC == 16 || BPC == 4 || BPC == 2) {
                dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
                dstHeight = (this.height+(scaleFactor-1))/scaleFactor;
                clrLine = new int[dstWidth];

                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
                int idx, val;
                int subIdx;

                int dstY = 0;
                // One spare byte past the row data.
                byte[] lineBuf = new byte[imgLineWidth+1];

                int skipSample = scaleFactor-1; // Samples skipped between sampled pixels

                for (int y=0 ; y<this.height ; y++) {
                    str.read(lineBuf, 0, imgLineWidth);

                    if (y%scaleFactor == 0) {
                        subIdx = 0;

                        if (BPC == 8) {
                            for (int pp = 0; pp < clrLine.length ; pp++) {
                                val = lineBuf[subIdx]&255;
                                clrLine[pp] = rgbPalette[val] + 0xFF000000;
                                subIdx += 1+skipSample;
                            }
                        } else if (BPC == 16) {
                            for (int pp = 0; pp < clrLine.length ; pp++) {
                                // Big-endian samples: bytes 0x12 and 0x34 give 0x1234. Each sample
                                // takes 2 bytes, and each skipped sample takes 2 more.
                                val = ((lineBuf[subIdx] << 8) & 0xFF00) + (lineBuf[subIdx+1] & 0xFF);
                                clrLine[pp] = rgbPalette[val] + 0xFF000000;
                                subIdx += 2 + skipSample*2;
                            }
                        } else if (BPC==4) {
                            // Same nibble walk as the Flate path: pb 1 loads a byte for its high
                            // nibble, and skipped samples toggle pb.
                            int pb=1;
                            byte pix=0;
                            int pp = 0;
                            while (pp < clrLine.length) {
                                if (pb==1) {
                                    pix = lineBuf[subIdx];
                                    subIdx++;
                                    idx = (pix>>>4)&15;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb = 0;
                                    pp++;
                                } else {
                                    idx = pix&15;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb = 1;
                                    pp++;
                                }
                                int bb = skipSample;
                                while(bb >0) {
                                    if (pb==1) {
                                        pix = lineBuf[subIdx];
                                        subIdx++;
                                    }
                                    bb--;
                                    pb = pb==0 ? 1:0;
                                }
                            }

                        } else if (BPC == 2) {
                            // Same 2-bit field walk as the Flate path; with factor 2, fields 0 and
                            // 2 of every byte are taken.
                            byte pix=0;
                            int pb=0;
                            int pp=0;
                            while (pp < clrLine.length) {
                                switch (pb) {
                                case 0:
                                    pix = lineBuf[subIdx];
                                    subIdx++;
                                    idx = (pix >>> 6)&3;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb++;
                                    pp++;
                                    break;
                                case 1:
                                    idx = (pix >>>4)&3;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb++;
                                    pp++;
                                    break;
                                case 2:
                                    idx = (pix >>>2)&3;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb++;
                                    pp++;
                                    break;
                                default:
                                    idx = pix&3;
                                    clrLine[pp] = rgbPalette[idx] + 0xFF000000;
                                    pb=0;
                                    pp++;
                                    break;
                                }
                                int bb = skipSample;
                                while(bb >0) {
                                    if (pb==0) {
                                        pix = lineBuf[subIdx];
                                        subIdx++;
                                    }
                                    pb = ++pb&3;
                                    bb--;
                                }
                            }
                        }
                        // Only rows at multiples of scaleFactor are written, and dstY counts them.
                        bitmap.setPixels(clrLine, 0, dstWidth, 0, dstY, dstWidth, 1);
                        dstY++;
                    }

                    if (y % 8 == 0) {
                        progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                        if (observer != null) {
                            boolean cancelled = observer.pdfCancelled();
                            if (cancelled) {
                                bitmap.recycle();
                                bitmap = null;
                                break;
                            }
                        }
                    }
                }
            }

            str.close();

            if (bitmap != null) {
                int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        dstWidth, dstHeight, displayWidth, displayHeight, true);
                bitmap = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }

        return encodedImage;
    }

    /**
     * Samples three-component images as 8-bit RGB, every scaleFactor-th row and column. When
     * bHasSpecialDecode is set it applies decode arithmetic, otherwise direct bytes, which are
     * inverted for DeviceN with a CMYK alternate. When maskColors is set, color-key transparency
     * is applied instead, and the decode is not used.
     */
    private EncodedImage makeThreeCompImageFromStream(PDFObserver observer, int maxWidth, int maxHeight,
            int progressMin, int progressMax)
    {
        EncodedImage encodedImage = null;

        int progress = 0;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        boolean bUseSpecialDecode;
        float decodRedLow, decodGrnLow, decodBluLow;
        float decodRedRng, decodGrnRng, decodBluRng;

        // Copies the decode low and range per channel. The neutral 0 and 1 in the other branch are
        // never read, because bUseSpecialDecode is then false.
        if (bHasSpecialDecode) {
            bUseSpecialDecode = true;
            decodRedLow = (float) colorMap.decodeLow[0];
            decodGrnLow = (float) colorMap.decodeLow[1];
            decodBluLow = (float) colorMap.decodeLow[2];

            decodRedRng = (float) colorMap.decodeRange[0];
            decodGrnRng = (float) colorMap.decodeRange[1];
            decodBluRng = (float) colorMap.decodeRange[2];
        } else {
            bUseSpecialDecode = false;
            decodRedLow = 0.0f;
            decodGrnLow = 0.0f;
            decodBluLow = 0.0f;
            decodRedRng = 1.0f;
            decodGrnRng = 1.0f;
            decodBluRng = 1.0f;
        }

        try {
            str.reset();

            int scaleFactor = Math.max(maxWidth, maxHeight);
            // Row length follows the map's bits, but the loops step three bytes per pixel, reading
            // the samples as 8-bit.
            int imgLineWidth = (this.width*nComps*BPC+7)/8;

            int dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
            int dstHeight = (this.height+(scaleFactor-1))/scaleFactor;

            int[] lineGray = new int[dstWidth];

            Bitmap bitmap;

            int hr=0, hdr=0, hg=0, hdg=0, hb=0, hdb=0;

            if (this.maskColors == null) {
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            } else {
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_4444);
                hr = maskColors[0];
                hdr = maskColors[1];
                hg = maskColors[2];
                hdg = maskColors[3];
                hb = maskColors[4];
                hdb = maskColors[5];
            }

            GfxColorSpace clrSpc = colorMap.colorSpace;
            boolean isCMYK = clrSpc instanceof GfxDeviceNColorSpace &&
            ((GfxDeviceNColorSpace)clrSpc).getAlt() instanceof GfxDeviceCMYKColorSpace;

            int pix;
            int rVal;
            int gVal;
            int bVal;

            byte[] lineBuf = new byte[imgLineWidth];
            // With factor 2, 3 bytes are skipped, so sampled pixels sit 6 bytes apart.
            int skipSample = nComps*(scaleFactor-1); // Bytes skipped between sampled pixels

            int idx;
            int dstY = 0;

            for (int y = 0 ; y<this.height ; y++) {
                int dstIdx = 0;
                Arrays.fill(lineGray, 0);

                str.read(lineBuf, 0, imgLineWidth);

                if (y%scaleFactor == 0) {
                    idx = 0;
                    if (this.maskColors == null) {
                        if (bUseSpecialDecode) {
                            for (int pp = 0; pp < dstWidth; pp++) {
                                pix = 0xFF000000;

                                // Sample × range + low, per channel: 200 with range 0.5 and low 10
                                // gives 110. A value above 255 saturates the channel, and 0 or
                                // below leaves it at 0.
                                float fRed = (lineBuf[idx] & 0xFF) * decodRedRng + decodRedLow;
                                idx++;
                                if (fRed > 255.0f) {
                                    pix = 0xFFFF0000;
                                } else if (fRed > 0.0f) {
                                    // Red rewrites pix from scratch, which also restores full
                                    // alpha; green and blue are then ORed in.
                                    pix = 0xFF000000 | (((byte) (int) fRed << 16) & 0xFF0000);
                                }

                                float fGrn = (lineBuf[idx] & 0xFF) * decodGrnRng + decodGrnLow;
                                idx++;
                                if (fGrn > 255.0f) {
                                    pix |= 0xFF00;
                                } else if (fGrn > 0.0f) {
                                    pix |= ((byte) (int) fGrn << 8) & 0xFF00;
                                }

                                float fBlu = (lineBuf[idx] & 0xFF) * decodBluRng + decodBluLow;
                                idx++;
                                if (fBlu > 255.0f) {
                                    pix |= 0xFF;
                                } else if (fBlu > 0.0f) {
                                    pix |= (byte) (int) fBlu & 0xFF;
                                }

                                lineGray[dstIdx] = pix;
                                dstIdx++;
                                idx += skipSample;
                            }
                        }
                        else {
                            for (int pp = 0; pp < dstWidth; pp++) {
                                rVal = (lineBuf[idx] << 16) & 0xFF0000;
                                idx++;
                                gVal = (lineBuf[idx] << 8) & 0xFF00;
                                idx++;
                                bVal = lineBuf[idx] & 0xFF;
                                idx++;

                                pix = 0xFF000000 | rVal | gVal | bVal;

                                // A DeviceN space with a CMYK alternate has its RGB bits inverted,
                                // so 0, 0, 0 becomes white.
                                if (isCMYK) {
                                    pix ^= 0xFFFFFF;
                                }

                                lineGray[dstIdx] = pix;
                                dstIdx++;
                                idx += skipSample;
                            }
                        }
                    } else {
                        // Interlace support for masked image
                        for (int pp = 0; pp < dstWidth; pp++) {
                            rVal = 255 & lineBuf[idx];
                            idx++;
                            gVal = 255 & lineBuf[idx];
                            idx++;
                            bVal = 255 & lineBuf[idx];
                            idx++;

                            pix = 0xFF000000 | ((rVal << 16) & 0xFF0000) | ((gVal << 8) & 0xFF00) | (bVal & 0xFF);
                            // Inclusive per-channel test on the raw bytes; a match keeps RGB and
                            // clears alpha.
                            if (rVal >= hr && rVal <= hdr && gVal >= hg && gVal <= hdg &&
                                    bVal >= hb && bVal <= hdb) {
                                pix &= 0xFFFFFF;
                            }

                            lineGray[dstIdx] = pix;
                            dstIdx++;

                            idx += skipSample;
                        }
                    }

                }

                // Only sampled rows are written, and dstY counts them.
                if (y%scaleFactor == 0) {
                    bitmap.setPixels(lineGray, 0, dstWidth, 0, dstY, dstWidth, 1);
                    dstY++;
                }

                if (y % 8 == 0) {
                    progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }

            } // for y

            str.close();

            if (bitmap != null) {
                int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        dstWidth, dstHeight, displayWidth, displayHeight, true);

                bitmap = null;
            }

        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }

        return encodedImage;
    }

    /**
     * Samples 8-bit CMYK images from a generic stream. Each sampled pixel is converted with
     * clamped 255 − C − K arithmetic, and alpha is cleared for color-key matches.
     */
    private EncodedImage makeFourCompImageFromStream(PDFObserver observer, int maxWidth, int maxHeight,
            int progressMin, int progressMax) {
        EncodedImage encodedImage = null;

        int progress = 0;
        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        try {
            str.reset();

            int scaleFactor = Math.max(maxWidth, maxHeight);

            int dstWidth  = (this.width+(scaleFactor-1))/scaleFactor;
            int dstHeight = (this.height+(scaleFactor-1))/scaleFactor;
            int imgLineWidth = (BPC*(this.width*nComps)+7)/8;

            int[] lineGray = new int[dstWidth];

            Bitmap bitmap;

            int hcLow = 0, hcHigh = 0;
            int hmLow = 0, hmHigh = 0;
            int hyLow = 0, hyHigh = 0;
            int hkLow = 0, hkHigh = 0;

            if (this.maskColors == null) {
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
            } else {
                bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_4444);
                hcLow = maskColors[0];
                hcHigh = maskColors[1];
                hmLow = maskColors[2];
                hmHigh = maskColors[3];
                hyLow = maskColors[4];
                hyHigh = maskColors[5];
                hkLow = maskColors[6];
                hkHigh = maskColors[7];
            }

            int cyan, magenta, yellow, black;
            int redVal, grnVal, bluVal;
            int pix;

            // Sixteen spare bytes past the row data.
            byte[] lineBuf = new byte[imgLineWidth+16];
            int idx;
            int dstY = 0;
            int skipSample = nComps*(scaleFactor-1); // Bytes skipped between sampled pixels

            for (int y=0 ; y<this.height ; y++) {
                int dstIdx = 0;
                Arrays.fill(lineGray, 0);
                str.read(lineBuf, 0, imgLineWidth);

                if (y%scaleFactor == 0) {
                    idx = 0;
                    for (int pp = 0; pp < dstWidth; pp++) {
                        cyan = lineBuf[idx]&0xFF; idx++;
                        magenta = lineBuf[idx]&0xFF; idx++;
                        yellow = lineBuf[idx]&0xFF; idx++;
                        black = lineBuf[idx]&0xFF; idx++;

                        pix = 0xFF000000;

                        // Clamped per channel: C 100 with K 50 gives red 105, and larger sums
                        // leave 0.
                        redVal = 255 - cyan - black;
                        if (redVal>0) {
                            pix += (redVal<<16);
                        }
                        grnVal = 255 - magenta - black;
                        if (grnVal>0) {
                            pix += (grnVal<<8);
                        }
                        bluVal = 255 - yellow - black;
                        if (bluVal>0) {
                            pix += bluVal;
                        }

                        // The key test runs only when maskColors is set, and it compares raw C, M,
                        // Y and K values.
                        if (this.maskColors != null &&
                                cyan >= hcLow && cyan <= hcHigh && magenta >= hmLow && magenta <= hmHigh &&
                                yellow >= hyLow && yellow <= hyHigh && black >= hkLow && black <= hkHigh) {
                            pix &= 0xFFFFFF;
                        }

                        lineGray[dstIdx] = pix;
                        dstIdx++;
                        idx += skipSample;
                    }
                }

                if (y%scaleFactor == 0) {
                    bitmap.setPixels(lineGray, 0, dstWidth, 0, dstY, dstWidth, 1);
                    dstY++;
                }

                if (y % 8 == 0) {
                    progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                    if (observer != null) {
                        boolean cancelled = observer.pdfCancelled();
                        if (cancelled) {
                            bitmap.recycle();
                            bitmap = null;
                            break;
                        }
                    }
                }

            } // for y

            str.close();

            if (bitmap != null) {
                int displayWidth = (int)Math.ceil((float)maxWidth/scaleFactor);
                int displayHeight = Math.max(maxHeight/scaleFactor, 1);

                encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.PNG, 80,
                        dstWidth, dstHeight, displayWidth, displayHeight, true);

                bitmap = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        }

        return encodedImage;
    }

    /**
     * Produces an image from a DCT stream. Single-component special cases first fill
     * colorMatrixArray. The compressed bytes beneath the DCT filter are then read into memory.
     * Four-component and Lab images are decoded into a bitmap here, while one- to three-component
     * non-Lab images are handed on as the raw bytes.
     */
    private EncodedImage makeEncodedImageFromDCT(PDFObserver observer, int maxWidth, int maxHeight,
            int progressMin, int progressMax) {
        EncodedImage encodedImage = null;

        final int SCALE_8 = 8;
        final int SCALE_4 = 4;
        final int SCALE_2 = 2;

        int nComps = colorMap.nComps;
        // These locals shadow the fields so the CMYK branch can shrink them, and the raw-bytes
        // fallback at the end uses whatever they hold.
        int width = this.width;
        int height = this.height;

        GfxColorSpace clrSpc = colorMap.colorSpace;

        try {
            // A negative range in the first channel marks a reversed decode.
            boolean inverseDecodRangeOfCMYK = colorMap.decodeRange[0] < 0.0;

            // Single-component images in a separation or DeviceN space, or with a reversed decode,
            // get a color matrix instead of any per-pixel conversion here.
            if (nComps == 1 && (inverseDecodRangeOfCMYK || clrSpc instanceof GfxSeparationColorSpace
                    || clrSpc instanceof GfxDeviceNColorSpace)) {
                this.colorMatrixArray = new float[4*5];
                boolean cmKCMYK;
                if (clrSpc instanceof GfxSeparationColorSpace) {
                    GfxSeparationColorSpace sepSpc = (GfxSeparationColorSpace)clrSpc;

                    // cmKCMYK selects the plain inverting matrix. It is chosen for a separation
                    // named Black without reversed decode, for DeviceN whose first colorant is
                    // Black without reversed decode, and for other spaces when the decode is
                    // reversed.
                    cmKCMYK = !inverseDecodRangeOfCMYK && sepSpc.getName().equals("Black");
                }
                else if (clrSpc instanceof GfxDeviceNColorSpace) {
                    GfxDeviceNColorSpace devnSpc = (GfxDeviceNColorSpace)clrSpc;

                    cmKCMYK = !inverseDecodRangeOfCMYK && devnSpc.getColorantName(0).equals("Black");
                }
                else {
                    cmKCMYK = inverseDecodRangeOfCMYK;
                }

                // Inverting matrix: each color channel becomes 255 − value, and alpha is
                // unchanged.
                if (cmKCMYK) {
                    this.colorMatrixArray[0]  = -1;
                    this.colorMatrixArray[4]  = 255;
                    this.colorMatrixArray[6]  = -1;
                    this.colorMatrixArray[9]  = 255;
                    this.colorMatrixArray[12] = -1;
                    this.colorMatrixArray[14] = 255;
                    this.colorMatrixArray[18] = 1;
                } else {
                    // Otherwise the matrix maps gray linearly between the colors for sample 0 and
                    // sample 0xFF (-1 as a byte): channel' = value × (high − low) / 255 + low. Low
                    // 255 and high 0 give 255 − value.
                    byte[] sample = {0};
                    GfxRGB gfxRGB = this.colorMap.getRGB(sample);
                    final int rVal = (GfxColor.colToByte(gfxRGB.r) & 0xFF);
                    final int gVal = (GfxColor.colToByte(gfxRGB.g) & 0xFF);
                    final int bVal = (GfxColor.colToByte(gfxRGB.b) & 0xFF);
                    sample[0] = -1;
                    gfxRGB = this.colorMap.getRGB(sample);
                    final int rhVal = (GfxColor.colToByte(gfxRGB.r) & 0xFF);
                    final int ghVal = (GfxColor.colToByte(gfxRGB.g) & 0xFF);
                    final int bhVal = (GfxColor.colToByte(gfxRGB.b) & 0xFF);

                    // For red component
                    this.colorMatrixArray[0]  = (rhVal - rVal)/255.0f;
                    this.colorMatrixArray[4]  = rVal;
                    // For green component
                    this.colorMatrixArray[6]  = (ghVal - gVal)/255.0f;
                    this.colorMatrixArray[9]  = gVal;
                    // For blue component
                    this.colorMatrixArray[12] = (bhVal - bVal)/255.0f;
                    this.colorMatrixArray[14] = bVal;
                    // For alpha channel
                    this.colorMatrixArray[18] = 1;
                }
                // Cleared once the matrix holds the mapping.
                inverseDecodRangeOfCMYK = false;
            }

            byte[] strm = null;
            boolean doDestroy = false;
            int progress = 0;

            // The stream beneath the DCT filter. Its bytes are the compressed data, read fully by
            // one of three routes.
            PDFStream nxtStr = str.getNextStream();
            if (nxtStr instanceof FileStream) {
                FileStream fs = (FileStream) nxtStr;
                fs.reset();
                strm = fs.readFully();
                fs.close();
            } else if (nxtStr instanceof FilterStream) {
                // Filtered input is decoded byte by byte with progress over the first half of the
                // range. progressMin then moves to the midpoint for the bitmap phase.
                final int progressMid = (progressMin + progressMax) / 2;

                FilterStream fs = (FilterStream) nxtStr;
                fs.reset();
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                // The base stream's length is the denominator for this first half of the progress.
                int length = fs.getBaseStream().getLength();

                int doStep = 0;
                int count = 0;
                while (true) {
                    int dataByte = fs.getChar();
                    if (dataByte == -1) {
                        break;
                    }
                    baos.write((byte) dataByte);
                    count++;
                    // Progress and cancellation are checked once per 3001 bytes rather than on
                    // every byte.
                    if (++doStep <= 3000) {
                        continue;
                    }
                    progress = updateProgress(observer, count, length, progress, progressMin, progressMid);
                    if (observer != null && observer.pdfCancelled()) {
                        doDestroy = true;
                        break;
                    }
                    doStep = 0;
                }
                fs.close();

                // A cancel drops the bytes and sets doDestroy, so nothing further is decoded.
                strm = doDestroy ? null : baos.toByteArray();
                progressMin = progressMid;
            } else if (nxtStr instanceof MemStream)    {
                MemStream ms = (MemStream) nxtStr;
                strm = ms.readFully();
            }

            if (!doDestroy) {
                DCTStream dctstr = new DCTStream(new MemStream(strm, 0, strm.length, null), -1);

                Bitmap bitmap;

                // For one to three components other than Lab, no bitmap is built. Progress jumps
                // to progressMax, and the raw bytes become the image below.
                if (nComps <= 3 && (nComps != 3 || !(clrSpc instanceof GfxLabColorSpace))) {
                    if (observer != null && progressMax > 0) {
                        observer.pdfUpdate(8, progressMax);
                    }
                } else if (nComps == 4) {
                    int scale;
                    // The reduction comes from maxHeight rounded down to 8, 4 or 2; values below 2
                    // are used as given. Sizes use floor division, so 1001 pixels at factor 8 give
                    // 125.
                    if (maxHeight >= SCALE_8) {
                        scale = SCALE_8;
                    } else if (maxHeight >= SCALE_4) {
                        scale = SCALE_4;
                    } else if (maxHeight >= SCALE_2) {
                        scale = SCALE_2;
                    } else {
                        scale = maxHeight;
                    }
                    width = this.width / scale;
                    height = this.height / scale;

                    // One spare entry past the row width.
                    int[] lineRGB = new int[width + 1];

                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    dctstr.reset();
                    for (int y=0 ; y< height ; y++) {
                        // Each call fills one output line at the given scale, passing the
                        // reversed-decode flag along.
                        dctstr.readLine(lineRGB, inverseDecodRangeOfCMYK, scale);
                        bitmap.setPixels(lineRGB, 0, width, 0, y, width, 1);

                        if (y % 8 == 0) {
                            progress = updateProgress(observer, y, height, progress, progressMin, progressMax);
                            if (observer != null) {
                                boolean cancelled = observer.pdfCancelled();
                                if (cancelled) {
                                    bitmap.recycle();
                                    bitmap = null;
                                    strm = null;
                                    break;
                                }
                            }
                        }
                    }
                    dctstr.close();
                    if (bitmap != null) {
                        int displayWidth = (int)Math.ceil((float)maxWidth/scale);
                        // JPEG at quality 80, with the display height given as 1.
                        encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.JPEG,
                                80, width, height, displayWidth, 1, true);
                        bitmap = null;
                    }
                } else {
                    // This branch keeps the full size.
                    width = this.width;
                    height = this.height;

                    int[] lineRGB = new int[width + 1];

                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                    dctstr.reset();

                    if (nComps == 3) {
                        if (clrSpc instanceof GfxLabColorSpace) {
                            int pix;

                            GfxColor col = new GfxColor();
                            int[][] map = colorMap.lookup;
                            GfxRGB rgb;
                            int rPix, gPix, bPix;

                            for (int y=0 ; y<height ; y++) {
                                for (int x=0 ; x<width ; x++) {
                                    // Each of the three bytes indexes its component's lookup
                                    // table, and the color space converts the result to RGB.
                                    col.c[0] = map[0][dctstr.getChar()];
                                    col.c[1] = map[1][dctstr.getChar()];
                                    col.c[2] = map[2][dctstr.getChar()];
                                    rgb = clrSpc.getRGB(col);

                                    rPix = GfxColor.colToByte(rgb.r) & 255;
                                    gPix = GfxColor.colToByte(rgb.g) & 255;
                                    bPix = GfxColor.colToByte(rgb.b) & 255;
                                    pix = (255<<24) + (rPix<<16) + (gPix<<8) + bPix;
                                    lineRGB[x] = pix;
                                }
                                bitmap.setPixels(lineRGB, 0, width, 0, y, width, 1);
                                if (y % 8 == 0) {
                                    progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                                    if (observer != null) {
                                        boolean cancelled = observer.pdfCancelled();
                                        if (cancelled) {
                                            // A cancel drops both the bitmap and the raw bytes, so
                                            // no image is produced.
                                            strm = null;
                                            bitmap = null;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {

                            int pix;
                            int rPix, gPix, bPix;

                            for (int y=0 ; y<height ; y++) {
                                for (int x=0 ; x<width ; x++) {
                                    rPix = (byte)dctstr.getChar();
                                    gPix = (byte)dctstr.getChar();
                                    bPix = (byte)dctstr.getChar();
                                    pix = (-1<<24) + ((rPix)<<16) +  ((gPix)<<8) + (bPix);
                                    lineRGB[x] = pix;
                                }
                                bitmap.setPixels(lineRGB, 0, width, 0, y, width, 1);
                                if (y % 8 == 0) {
                                    progress = updateProgress(observer, y, this.height, progress, progressMin, progressMax);
                                    if (observer != null) {
                                        boolean cancelled = observer.pdfCancelled();
                                        if (cancelled) {
                                            strm = null;
                                            bitmap = null;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        strm = null;
                    }
                    dctstr.close();
                    if (bitmap != null) {
                        encodedImage = new EncodedImage(bitmap, Bitmap.CompressFormat.JPEG,
                                80, width, height, 1, 1, true);
                        bitmap = null;
                    }
                }
                // When no bitmap was made and nothing was cancelled, the raw bytes are handed over
                // unchanged along with the local width and height.
                if (encodedImage == null && strm != null) {
                    encodedImage = new EncodedImage(strm, width, height, maxWidth, maxHeight, true);
                }
            }
        } catch (OutOfMemoryError e) {
        }

        return encodedImage;
    }

    /**
     * Wraps the bytes beneath a PNG-predicted Flate filter directly into PNG data without
     * inflating them. makeEncodedImage sends images here only when the predictor is 10 or more,
     * there are at most three components, and the bit depth matches the predictor's.
     */
    private EncodedImage makeEncodedImageFromFlateWithPred(int maxWidth, int maxHeight) {
        EncodedImage encodedImage = null;

        int BPC = colorMap.bits;
        int nComps = colorMap.nComps;

        byte[] palet = null;
        PNGWriter pngWriter;

        byte[] buffer;

        PDFStream nxtStr = str.getNextStream();
        try {
            // File and memory streams are read whole; other streams are drained through getChar
            // until it returns -1.
            if (nxtStr instanceof FileStream) {
                FileStream fs = (FileStream) nxtStr;
                fs.reset();
                buffer = fs.readFully();
                fs.close();
            } else if (!(nxtStr instanceof MemStream)) {
                ByteArrayOutputStream strm = new ByteArrayOutputStream();
                nxtStr.reset();
                do {
                    int dataByte = nxtStr.getChar();
                    if (dataByte == -1) {
                        break;
                    }
                    strm.write((byte) dataByte);
                }while (true);
                nxtStr.close();
                buffer = strm.toByteArray();
            } else {
                MemStream ms = (MemStream) nxtStr;
                buffer = ms.readFully();
            }

            // Same palette rule as the generic predicted path: 256, 16 or 2 entries, or
            // |decodeRange[0]| + 1 for indexed spaces.
            if (nComps == 1) {
                int bpcLim = 256;   // Compatibility value with general images, 8 bit
                if (BPC == 4) {
                    bpcLim = 16;
                } else if (BPC == 1) {
                    bpcLim = 2;
                }
                if (this.colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                    bpcLim = Math.abs((int) this.colorMap.decodeRange[0]) + 1;
                }
                int idx = 0;
                byte[] srcIdx = new byte [1];
                palet = new byte[3 * bpcLim];

                GfxRGB rgbBuf;

                for (int val = 0; val < bpcLim ; val++) {
                    srcIdx[0] = (byte) val;
                    rgbBuf = this.colorMap.getRGB(srcIdx);
                    palet[idx++] = (byte) (GfxColor.colToByte(rgbBuf.r) & 255);
                    palet[idx++] = (byte) (GfxColor.colToByte(rgbBuf.g) & 255);
                    palet[idx++] = (byte) (GfxColor.colToByte(rgbBuf.b) & 255);
                }
            }
            pngWriter = new PNGWriter(this.width, this.height, BPC, nComps);

            // Sized for the input plus 1024 spare bytes.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer.length + 1024);

            pngWriter.writePNG(new DataOutputStream(baos), buffer, buffer.length, true,
                    palet, null, false, false);
            byte[] pngData = baos.toByteArray();
            // toByteArray never returns null, so the image is always built when no exception
            // occurs.
            encodedImage = pngData != null ? new EncodedImage(pngData, this.width, this.height, maxWidth,
                    maxHeight, true) : null;
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        }

        return encodedImage;
    }

    /**
     * Builds an image mask. CCITT and JBIG2 data go to their decoders in mask mode, and an EOF
     * stream gives null. Other streams are read as packed 1-bit rows and written as a 1-bit PNG
     * whose palette holds the mask color.
     */
    private EncodedImage makeEncodedImageMask(PDFObserver observer,
            int hRes, int vRes,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        EncodedImage encodedImage = null;

        try {
            if (str instanceof CCITTFaxStream) {
                encodedImage = makeEncodedImageFromCCITT(observer, hRes, vRes, true,
                        maxWidth, maxHeight, progressMin, progressMax);
            } else if (str instanceof JBIG2Stream) {

                encodedImage = makeEncodedImageFromJBIG2(observer, hRes, true, maxWidth, maxHeight, progressMin, progressMax);
            }
            else if (str instanceof EOFStream) {
                return null;
            }
            else {
                // 13 pixels × 10 rows need 2 × 10 = 20 bytes.
                int ilw = (this.width+7)/8;
                int imageDataSize = ilw * this.height;

                boolean bReverseBits = this.bInvert;

                byte strmData[] = null;
                int wid = this.width;
                int hgt = this.height;
                // Flate reads ask for exactly imageDataSize bytes.
                if ((str instanceof FlateStream)) {
                    FlateStream flStr1 = (FlateStream) str;
                    flStr1.reset();
                    strmData = new byte[imageDataSize];
                    flStr1.read(strmData,0,imageDataSize);
                    flStr1.close();
                }
                else if ((str instanceof JBIG2Stream)) {
                    JBIG2Stream flStr1 = (JBIG2Stream) str;
                    flStr1.reset(observer);
                    strmData = new byte [imageDataSize];
                    flStr1.read(strmData,0,imageDataSize);
                    flStr1.close();

                    // JBIG2 data flip the bit sense.
                    bReverseBits = !bReverseBits;
                }
                else if (str instanceof FileStream) {
                    FileStream fiStr2 = (FileStream) str;
                    fiStr2.reset();
                    strmData = fiStr2.readFully();
                    fiStr2.close();
                    // A file shorter than the packed image gives no image.
                    if (strmData.length < imageDataSize) {
                        strmData = null;
                    }
                } else {
                    // Other streams are read byte by byte, and a -1 from getChar is stored as
                    // 0xFF.
                    int pos = 0;
                    str.reset();
                    strmData = new byte[imageDataSize];
                    int i;
                    for (int y=0 ; y<this.height ; y++) {
                        for (int x=0 ; x<ilw ; x++) {
                            i = str.getChar();
                            strmData[pos] = (byte)i;
                            pos++;
                        }
                    }
                    str.close();
                }

                byte pngData[] = null;
                if (strmData != null) {
                    PNGWriter pngWriter = new PNGWriter(wid, hgt, 1, 1);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

                    // A 1-bit, single-component PNG with the mask color as its palette; the last
                    // argument carries bReverseBits.
                    pngWriter.writePNG(new DataOutputStream(baos), strmData, imageDataSize, false,
                            new byte[]{(byte)maskColors[0], (byte)maskColors[1], (byte)maskColors[2]}, null,
                            true, bReverseBits);
                    pngData = baos.toByteArray();
                }

                if (pngData != null) {
                    // Built from PNG bytes at full size, with the max values passed through.
                    encodedImage = new EncodedImage(pngData, wid, hgt, maxWidth, maxHeight, false);
                }

            }
        } catch (IllegalArgumentException e) {
            encodedImage = null;
        } catch (IOException e) {
            encodedImage = null;
        } catch (OutOfMemoryError e) {
            encodedImage = null;
        }

        return encodedImage;
    }

    /** Draw masked image to bitmap */
    private EncodedImage makeEncodedMaskedImage(
            PDFObserver observer, int hRes, int vRes,
            int maxWidth, int maxHeight, int progressMin) {
        // Decodes the image at full size with the mask stream hidden. It then copies the result
        // into an ARGB_8888 bitmap row by row, clearing alpha where the 1-bit mask says so.
        EncodedImage encodedImage = null;

        // Hiding maskStr makes the nested makeEncodedImage take a plain path instead of coming
        // back here, and it is restored right after. Max values 1 and 1 ask for no reduction, and
        // using progressMin for both ends gives the nested call an empty progress range.
        PDFStream msk = this.maskStr;
        this.maskStr = null;

        encodedImage = makeEncodedImage(observer, hRes, vRes, 1, 1, progressMin, progressMin);
        this.maskStr = msk;

        // The mask is applied only when the decoded bitmap and the mask both match the image size;
        // otherwise the unmasked result is returned.
        if ((encodedImage.bitmapWidth != this.width) || (this.maskWidth != this.width) || (this.maskHeight != this.height)) {
            return encodedImage;
        }

        try{
            Bitmap bitmap = encodedImage.bitmap;

            Bitmap maskedBmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);

            int ilw = (this.maskWidth + 7) / 8;
            boolean reverseMaskBits = bInvert;
            byte[] maskLine = new byte[ilw];
            byte mb = 0;

            this.maskStr.reset();

            int imgIdx;
            int x;
            int xidx;
            // Seven spare entries absorb the writes for padding bits of the last mask byte.
            int[] displayLine = new int[this.width+7];

            for (int y = 0; y < this.height; ++y) {

                bitmap.getPixels(displayLine, 0, this.width, 0, y, this.width, 1);
                this.maskStr.read(maskLine, 0, ilw);

                xidx = 0;
                // Bits are tested from the top by checking the sign and shifting left. Mask byte
                // 0xA0 clears the alpha of pixels x and x + 2 only, and zero bytes skip eight
                // pixels.
                if (!reverseMaskBits) {
                    for (imgIdx=0 ; imgIdx<ilw ; imgIdx++) {
                        mb = maskLine[imgIdx];
                        if (mb != 0) {
                            x = xidx;
                            if (mb < 0) {
                                displayLine[x] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+1] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+2] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+3] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+4] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+5] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+6] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb < 0) {
                                displayLine[x+7] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                        }
                        xidx += 8;
                    }
                }
                else{
                    // Reversed sense: clear bits make pixels transparent, and 0xFF bytes are
                    // skipped.
                    for (imgIdx=0 ; imgIdx<ilw ; imgIdx++) {
                        mb = maskLine[imgIdx];
                        if (mb != -1) {
                            x = xidx;
                            if (mb >= 0) {
                                displayLine[x] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+1] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+2] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+3] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+4] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+5] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+6] &= 0x00FFFFFF;
                            }
                            mb <<= 1;
                            if (mb >= 0) {
                                displayLine[x+7] &= 0x00FFFFFF;
                            }
                            mb <<= 1;

                        }
                        xidx += 8;
                    }
                }
                maskedBmp.setPixels(displayLine, 0, this.width, 0, y, this.width, 1);
            }
            this.maskStr.close();

            // The unmasked bitmap is released before the masked one is wrapped as PNG at quality
            // 100.
            encodedImage.clearBitmap();
            encodedImage = null;
            bitmap = null;
            encodedImage = new EncodedImage(
                    maskedBmp, Bitmap.CompressFormat.PNG, 100,
                    this.width, this.height, maxWidth, maxHeight, true);

        } catch (IllegalArgumentException e) {
        } catch (IOException e) {
        } catch (Error e) {
        }

        return encodedImage;

    }

    /*
     * Main function which based on image streams to really calculating the original level of pixels
     */
    public final EncodedImage makeEncodedImage(PDFObserver observer,
            int hRes, int vRes, int maxWidth, int maxHeight, int progressMin, int progressMax) {
        // Tests run in a fixed order: image mask, separate mask stream, CCITT, DCT without special
        // decode, predicted Flate eligible for PNG passthrough, fast Flate, JBIG2, JPX, end of
        // file, then the generic path. A DCT image with special decode therefore falls through to
        // the generic path.
        EncodedImage encodedImage = null;

        try {
            if (bImageMask) {
                encodedImage = makeEncodedImageMask(observer, hRes, vRes,
                        maxWidth, maxHeight, progressMin, progressMax);
            } else if (this.maskStr != null) {
                encodedImage = makeEncodedMaskedImage(observer, hRes, vRes,
                        maxWidth, maxHeight, progressMin);
            } else if (str instanceof CCITTFaxStream) {
                encodedImage = makeEncodedImageFromCCITT(observer, hRes, vRes, false,
                        maxWidth, maxHeight, progressMin, progressMax);
            } else if ((str instanceof DCTStream) && !bHasSpecialDecode) {
                encodedImage = makeEncodedImageFromDCT(observer, maxWidth,
                        maxHeight, progressMin, progressMax);
            } else if ((str instanceof FlateStream)
                    && ((FlateStream) str).pred != null
                    && ((FlateStream) str).pred.predictor >= 10
                    && colorMap.nComps <= 3
                    && colorMap.bits == ((FlateStream) str).pred.nBits) {
                encodedImage = makeEncodedImageFromFlateWithPred(maxWidth,
                        maxHeight);
            } else if ((str instanceof FastFlateStream)) {
                encodedImage = makeEncodedImageFromFlate(observer, hRes, vRes,
                        maxWidth, maxHeight, progressMin, progressMax);
            } else if (str instanceof JBIG2Stream) {
                encodedImage = makeEncodedImageFromJBIG2(observer, hRes, false,
                        maxWidth, maxHeight, progressMin, progressMax);
            } else if (str instanceof JPXStream) {
                encodedImage = makeEncodedImageFromJPX(observer, maxWidth,
                        maxHeight, progressMin, progressMax);
            } else if (str instanceof EOFStream) {
                encodedImage = null;
            } else {
                encodedImage = makeEncodedImageFromStream(observer, hRes, vRes,
                        maxWidth, maxHeight, progressMin, progressMax);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }

        // Any Exception or Error from a decoder leaves the result null.
        return encodedImage;
    }

    /**
     * Updates and notifies the progress. The observer is only notified
     * when the progress value changed.
     *
     * @return the progress value to pass back in on the next call
     */
    public static int updateProgress(PDFObserver observer, int idx, int max,
            int progress, int progressMin, int progressMax) {
        // No observer, or a progressMax that is not positive, means no report. temp is the offset
        // from progressMin: for the range 10..50 at idx 30 of 120 it is 40 × 30 / 120 = 10,
        // reported as 20. The returned offset, not the absolute value, goes back in the next call,
        // and max must not be 0 when a report can happen.
        if (observer != null && progressMax > 0) {
            int temp = ((progressMax - progressMin) * idx) / max;
            if (temp != progress) {
                observer.pdfUpdate(8, progressMin + temp);
                progress = temp;
            }
        }
        return progress;
    }

    /**
     * Decodes a JPEG 2000 stream line by line into an RGB_565 bitmap. The stream may reduce
     * resolution itself, while indexed images are decoded at full size and subsampled here through
     * a palette.
     */
    private EncodedImage makeEncodedImageFromJPX(PDFObserver observer,
            int maxWidth, int maxHeight, int progressMin, int progressMax) {
        EncodedImage encodedImage = null;
        int progress = 0;

        // maxHeight is rounded down to 8, 4 or 2 as the requested reduction; smaller values are
        // kept as they are.
        if (maxHeight >= 8) {
            maxHeight = 8;
        } else if (maxHeight >= 4) {
            maxHeight = 4;
        } else if (maxHeight >= 2) {
            maxHeight = 2;
        }
        JPXStream strm = (JPXStream) str;
        try {
            int BPC = colorMap.bits;
            int colorComponents = colorMap.nComps;

            int[] rgbPalette;
            boolean isIndexed = false;
            // One component gets a 0xRRGGBB palette, with |decodeRange[0]| + 1 entries for indexed
            // spaces.
            if (colorComponents == 1) {
                int bpcLim = (1 << BPC);
                if (this.colorMap.colorSpace instanceof GfxIndexedColorSpace) {
                    bpcLim = Math.abs((int) this.colorMap.decodeRange[0]) + 1;
                    isIndexed = true;
                }

                rgbPalette = new int[bpcLim];

                GfxRGB rgbBuf;

                byte[] srcIdx = new byte[1];

                for (int val = 0; val < bpcLim ; val++) {
                    srcIdx[0] = (byte) val;
                    rgbBuf = this.colorMap.getRGB(srcIdx);
                    int R = GfxColor.colToByte(rgbBuf.r) & 0xFF;
                    int G = GfxColor.colToByte(rgbBuf.g) & 0xFF;
                    int B = GfxColor.colToByte(rgbBuf.b) & 0xFF;
                    rgbPalette[val] = (R << 16) + (G << 8) + B;
                }
            } else {
                rgbPalette = null;
            }
            // reset returns the reduction it applied. Indexed images ask for 1 and then use
            // maxWidth as a manual factor.
            int scaleFactor = strm.reset(isIndexed ? 1 : maxHeight, isIndexed, observer);
            if (isIndexed) {
                scaleFactor = maxWidth;
            }
            minCmpImageScaleFactor = strm.getMinScaleFactor();
            int dstWidth = (this.width + (scaleFactor - 1)) / scaleFactor;
            int dstHeight = (this.height + (scaleFactor - 1)) / scaleFactor;

            // Sized to the full width because indexed lines are read unreduced.
            int[] lineGray = new int[this.width];
            Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight,
                    Bitmap.Config.RGB_565);

            for (int y0 = 0; y0 < dstHeight; ++y0) {
                // A failed line read discards the bitmap.
                if (!strm.readLine(lineGray, observer)) {
                    bitmap.recycle();
                    bitmap = null;
                    break;
                }
                // Three or more components arrive as ready ARGB pixels.
                if (strm.nComps >= 3) {
                    bitmap.setPixels(lineGray, 0, dstWidth, 0,
                            y0, dstWidth, 1);
                } else if (strm.nComps == 1) {
                    if (isIndexed && scaleFactor != 1) {
                        int srcX = 0;
                        for (int idx = 0; idx < dstWidth; ++idx) {
                            // Subsampling in place works because srcX is never behind idx; with
                            // factor 2, pixel 1 reads column 2.
                            lineGray[idx] = rgbPalette[lineGray[srcX] & 255] + 0xFF000000;
                            srcX += scaleFactor;
                        }
                        bitmap.setPixels(lineGray, 0, dstWidth, 0, y0, dstWidth,
                                1);
                        // Skip the source lines merged into this output line
                        for (int x = 0; x < scaleFactor - 1; ++x) {
                            if (!strm.readLine(lineGray, observer)) {
                                bitmap.recycle();
                                bitmap = null;
                                break;
                            }
                        }
                        if (bitmap == null) {
                            break;
                        }
                    } else {
                        for (int idx = 0; idx < dstWidth; ++idx) {
                            // Palette conversion in place, adding full alpha.
                            lineGray[idx] = rgbPalette[lineGray[idx] & 255] + 0xFF000000;
                        }
                        bitmap.setPixels(lineGray, 0, dstWidth, 0,
                                y0, dstWidth, 1);
                    }
                }
                if (y0 % 8 == 0) {
                    progress = updateProgress(observer, y0, dstHeight,
                            progress, progressMin, progressMax);
                    if (observer != null && observer.pdfCancelled()) {
                        bitmap.recycle();
                        bitmap = null;
                        break;
                    }
                }
            }
            strm.close();

            if (bitmap != null) {
                strm = null;
                int displayWidth = (int) Math.ceil((float) maxWidth
                        / scaleFactor);

                // JPEG at quality 80, with the display height given as 1.
                return new EncodedImage(bitmap,
                        Bitmap.CompressFormat.JPEG, 80, dstWidth, dstHeight,
                        displayWidth, 1, true);
            }
            return null;
        } catch (Exception e) {
            // On any failure the stream is closed, and null is returned.
            if (strm != null) {
                strm.close();
            }
        } catch (Error e) {
            if (strm != null) {
                strm.close();
            }
        }
        return encodedImage;
    }

    /**
     * Releases the held bitmap through the EncodedImage but keeps the reference.
     */
    public final void clearEncodedImage() {
        if (encImg != null) {
            encImg.clearBitmap();
        }
    }

    /**
     * @return bitmap of the encoded image, or null if there is none
     */
    public final Bitmap getBitmap() {
        return encImg == null ? null : encImg.bitmap;
    }

    /**
     * 0 when no image is held.
     */
    public final int getBitmapHeight() {
        return encImg == null ? 0 : encImg.bitmapHeight;
    }

    public final int getBitmapWidth() {
        return encImg == null ? 0 : encImg.bitmapWidth;
    }

    /**
     * 0 when no image is held; otherwise the EncodedImage reports its own size.
     */
    public final int getSize() {
        return encImg == null ? 0 : encImg.getSize();
    }

    /**
     * Clears the previous image's bitmap before replacing it, so passing the image already held
     * clears its own bitmap.
     */
    public final void setEncodedImage(EncodedImage encImg) {
        if (this.encImg != null) {
            this.encImg.clearBitmap();
        }
        this.encImg = encImg;
    }
}
