/*
 * Sniffs raw image bytes to assign a numeric format code, and checks whether a GIF picture carries
 * the extension block that marks animation. getImageFormatType first tests cheap header
 * signatures, then runs checks that need the full data, and last looks inside gzip-compressed data
 * for EMF or WMF. TFPicture takes its default code from here, and isAnimatedGIF relies on the GIF
 * code 0 set here.
 */
package com.tf.common.imageutil.util;

import com.tf.base.Debug;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.imageutil.TFImageUtils;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFCommonUtil;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class TFImageFormatManager {
    /**
     * Timer for getImageFormatType, created only when debug mode is on at class load; while it is
     * null, no timing is done.
     */
    private static TimeMeasure measureImageFormat = null;

    static {
        if (Debug.isDebug()) {
            measureImageFormat = new TimeMeasure("TFImageFormatManager.getImageFormatType");
        }
    }

    /**
     * returns image format type.
     * 
     * @param binary image data
     * @return image format type, or -1 if not supported
     */
    public static int getImageFormatType(RoBinary binary) {
        if (measureImageFormat != null) {
            measureImageFormat.startOrResume();
        }
        int type = -1; // not support type

        RoBinary imgHeader = binary;
        // For random-access binaries longer than 10 bytes, only the first 10 bytes are copied into
        // memory, so the five signature checks below see just those bytes.
        if (binary.isIoRandomAccess() && binary.getSize() > 10) {
            imgHeader = new ByteArrayRoBinary(binary.copyToBytes(0, 10));
        }

        if (TFImageUtils.isJPEG(imgHeader)) {
            type = 1; // JPEG
        } else if (TFImageUtils.isGIF(imgHeader)) {
            type = 0; // GIF
        } else if (TFImageUtils.isBMP(imgHeader)) {
            type = 3; // BMP
        } else if (TFImageUtils.isPNG(imgHeader)) {
            type = 4; // PNG
        } else if (TFImageUtils.isWMF(imgHeader)) {
            type = 2; // WMF
        }

        // The remaining checks run against the whole binary, and only when none of the signatures
        // above matched.
        if (type == -1) {
            if (TFImageUtils.isEMF(binary)) {
                type = 7; // EMF
            } else if (TFImageUtils.isTIFF(binary)) {
                type = 9; // TIFF
            } else if (TFImageUtils.isPICT(binary)) {
                type = 8; // PICT
            } else if (TFCommonUtil.isGZIP(binary)) {
                // check compressed gziped emf / wmf.
                InputStream is = null;
                try {
                    is = binary.createInputStream();
                    GZIPInputStream in = new GZIPInputStream(is);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    in.read(buf);
                    // A single read fills the 1 KB buffer, and its first 50 bytes become the
                    // header tested for EMF and then WMF; any other gzip content keeps -1.
                    out.write(buf, 0, 50);

                    in.close();
                    out.close();
                    is.close();
                    imgHeader = RoBinary.createByteArrayBinary(out.toByteArray());

                    if (TFImageUtils.isEMF(imgHeader)) {
                        type = 12; // gzipped EMF
                    } else if (TFImageUtils.isWMF(imgHeader)) {
                        type = 11; // gzipped WMF
                    }

                } catch (IOException e) {
                    // A decompression failure is printed in debug mode only and leaves the type at
                    // -1.
                    if (Debug.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (measureImageFormat != null) {
            measureImageFormat.stop();
        }
        return type;
    }

    public static final byte GIF_89A[] = { 0x47, 0x49, 0x46, 0x38, 0x39, 0x61 };

    /**
     * Checks whether the picture is a GIF89a with a NETSCAPE2.0 extension block.
     * 
     * @param picture picture to check
     * @return true if the picture is an animated GIF
     */
    public static boolean isAnimatedGIF(TFPicture picture) {
        RoBinary imgHeader = picture.binary;
        // Inputs under 220 bytes are rejected before any signature check, since the block read at
        // offset 208 spans 11 bytes.
        if (imgHeader.getSize() < 220) {
            return false;
        }
        try {
            for (int i = 0; i < GIF_89A.length; i++) {
                if (imgHeader.get(i) != GIF_89A[i]) {
                    return false;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }

        // check extended block of GIF.
        // NETSCAPE2.0 identifier is expected at offset 208.
        byte[] gifDat = imgHeader.copyToBytes(208, 11);
        // The 11 bytes at offset 208 must read NETSCAPE2.0 and the picture must carry GIF code 0;
        // a GIF whose type was set to another code is reported as not animated.
        if (picture.type == 0 && new String(gifDat).equals("NETSCAPE2.0")) {
            return true;
        }
        return false;
    }

}
