/*
 * Re-encodes pictures through Android Bitmaps. convertToPNGImpl decodes a binary and recompresses
 * it as PNG. createDuotoneImageImpl gets a bitmap for the picture and properties from
 * DrawingImageManager and compresses it as JPEG or PNG, depending on the picture type. Both
 * methods write at quality 100 into a byte array that is wrapped as a new RoBinary. They recycle
 * the bitmap and close their streams in finally blocks, and they return null when a failure leaves
 * no bytes.
 */
package com.tf.thinkdroid.drawing.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tf.base.TFLog;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.common.imageutil.TFImageProperties;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.filter.ex.ImageConverter;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The converter for processing images using android graphic library(bitmap).
 */
public final class AndroidImageConverter extends ImageConverter {

    /**
     * {@inheritDoc}
     */
    @Override
    protected final RoBinary convertToPNGImpl(RoBinary src) {
        InputStream istream = null;
        ByteArrayOutputStream bos = null;
        byte[] bytedata = null;
        Bitmap bitmap = null;
        
        try {
            istream = src.createInputStream();
            // decodeStream gives null instead of throwing when it cannot decode the data.
            bitmap = BitmapFactory.decodeStream(istream);
            if (bitmap == null) {
                // undecodable image is returned unchanged
                return src;
            }
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bytedata = bos.toByteArray();
        } catch (Throwable th) {
            TFLog.warn(TFLog.Category.DRAWING, th.getMessage(), th);
            bytedata = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.DRAWING, e.getMessage());
                }
            }
            
            // Recycling frees the pixel memory at once. It runs after compress has already copied
            // the pixels into bos.
            if (bitmap != null) {
                bitmap.recycle();
            }
            
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.DRAWING, e.getMessage());
                }
            }
        }
        // A decoded image gives a new PNG binary, and a caught failure gives null.
        return bytedata != null ? RoBinary.createByteArrayBinary(bytedata) : null;
    }    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final RoBinary createDuotoneImageImpl(
            TFPicture picture, TFImageProperties props, IDrawingCancelInfo cancelInfo) {
        byte[] bitData = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        Bitmap.CompressFormat format;
        int type = picture.type;
        // Picture types 1 and 9 are compressed as JPEG, and every other type as PNG.
        switch (type) {
        case 1:
        case 9:
            format = Bitmap.CompressFormat.JPEG;
            break;
            
        default:
            format = Bitmap.CompressFormat.PNG;
        }

        try {
            bitmap = DrawingImageManager.getBitmap(picture, props, cancelInfo);
            // A null bitmap leaves bitData null, so the method returns null without compressing
            // anything.
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(format, 100, bos);
                bitData = bos.toByteArray();
            }
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return bitData != null ? RoBinary.createByteArrayBinary(bitData) : null;
    }
}
