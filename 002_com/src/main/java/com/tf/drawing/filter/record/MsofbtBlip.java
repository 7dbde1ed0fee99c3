package com.tf.drawing.filter.record;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.ex.ImageConverter;
import com.tf.io.ISeekable;
import com.tf.xcom.filleffect.PatternFillEffect;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.IMsBlip;
import com.seltatec.io.MSByteArrayRoBinary;
import com.seltatec.io.MSPartialRoBinary;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

/**
 * Msofbt_Blip
 * 
 */
public class MsofbtBlip extends MAtom {
    /**
     * The MD4 check sum of this Blip image
     */
    protected byte[] _rgbUid = new byte[16];

    /** the TF's image data */
    protected RoBinary _imageData = null;

    /** BW display */
    private int _flag = 0xFF;
    
    /** the Session */
    protected DocumentSession session;

    public MsofbtBlip(MHeader header, DocumentSession session) {
        super(header);
        this.session = session;
    }

    /**
     * Returns true when every byte is zero, including for an empty array.
     */
    protected static boolean isBadUid(byte[] rgbUid) {
        boolean badRgbUid = true;
        
        for (byte b : rgbUid) {
            if (b != 0) { // if not bad one, exit
                badRgbUid = false;
                break;
            }
            badRgbUid = true; // if all bits are zero, it is bad content
        }
        
        return badRgbUid;
    }
    
    /**
     * import the image data into TF's internal image data
     */
    public void importBlipData(RoBinary imageData) {
        // An odd instance means a second 16-byte id follows the uid; the same rule is applied in
        // getTFImageType.
        int instance = getRecordInstance();


        InputStream inputStream = null;
        try {
            inputStream = imageData.createInputStream();
            // Reads the 16-byte uid. When the blip is encrypted, the uid is decrypted separately
            // from the body.
            inputStream.read(_rgbUid);

            IOpenXMLDecryptHandler decryptHandler = OpenXMLDecryptHandler.getActiveDecryptHandler();
            if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                _rgbUid = decryptHandler.decrypt(_rgbUid);
            }

            if ((instance & 0x0001) == 0x0001) {
                inputStream.skip(16); // skip rgbDrawingGroupId
            }

            // Blip Data
            _flag = inputStream.read();
            // Position after the uid, the optional second id and the flag byte, where the image
            // bytes start.
            int offset = (int) ((ISeekable) inputStream).getPointer();
            
            if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                byte[] decryptedBlipData = decryptHandler.decrypt(imageData.copyToBytes(offset, imageData.getSize() - offset));
                _imageData = new MSByteArrayRoBinary(decryptedBlipData);

            } else {
                // Refers to the tail of the source data by range instead of copying it.
                _imageData = new MSPartialRoBinary(imageData, offset, imageData.getSize() - offset);
            }
            ((IMsBlip) _imageData).setFlag(_flag);
            /*
             * There are many bad-contents which is set zero to _rgbUid Purposely, we set it with md4 Digest of _imageData. md4Digest may be same as original file one
             */
            if(isBadUid(_rgbUid)) {
                _imageData.setMd4(_imageData.getMd4(true));
            } else {
                _imageData.setMd4(_rgbUid);
            }
        } catch (Exception ex) {
            TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                	// Trivial
                    e.toString();
                }
            }
        }
    }

    /**
     * Returns the TF image type constant for the record instance of this blip
     */
    public final int getTFImageType() {
        int type = -1;

        int recInstance = getRecordInstance();
        if ((recInstance & 0x0001) == 0x0001) {
            // Clearing the odd bit maps both instance variants to the same base value.
            recInstance--;
        }
        
        switch (recInstance) {
        case 534:
            type = 2;
            break;
        case 980:
            type = 7;
            break;
        case 1130:
            type = 1;
            break;
        case 1346:
            type = 10;
            break;
        case 1760:
            // This instance is checked against the actual bytes and reports 4 when no data is
            // loaded.
            type = (_imageData != null)? TFImageFormatManager.getImageFormatType(_imageData) : 4;
            break;
        case 1960:
            type = 6;
            break;
        default:
            break;
        }
        return type;
    }

    /**
     * Returns TF's image data
     */
    public RoBinary getTFImageData() {
        RoBinary tfImageData = null;
        if (_imageData != null) {
            tfImageData = _imageData;
        }

        return tfImageData;
    }

    /**
     * Set the instance of this blip according to the record type
     */
    public final void setInstance() {
        int instance = 0;
        switch (getRecordType()) {
        case 61466: {
            instance = 980;
            break;
        }
        case 61467: {
            instance = 534;
            break;
        }
        case 61468: {
            instance = 1346;
            break;
        }
        case 61469: {
            instance = 1130;
            break;
        }
        case 61470: {
            instance = 1760;
            break;
        }
        case 61471: {
            instance = 1960;
            break;
        }
        default:
            break;
        }
        setRecordVerInstance(0, instance);
    }

    public final RoBinary getMsImageData() {
        return _imageData;
    }

    public final byte[] getUid() {
        return _rgbUid;
    }

    /**
     * Stores the given image data in this blip; imageType selects how it is stored
     */
    public void exportBlipData(int imageType, RoBinary imageData) {
        // Types 2, 7, 8 and 10 are zipped, type 6 only records a flag before conversion, and the
        // default case stores the data unchanged. Types 0, 3, 6 and 9 fall through to PNG
        // conversion.
        switch (imageType) {
        case 0:
        case 3:
        case 9:
            break;
        case 2:
        case 7:
        case 8:
        case 10:
            _imageData = DFUtil.addToZip(imageData, imageType, session);
            _rgbUid = imageData.getMd4(true);
            setRecordLength(getBlipDataSize());
            return;
        case 6:
            if (imageData instanceof IMsBlip) {
                _flag = ((IMsBlip) imageData).getFlag();
                
            } else {
                try {
                    // Derives the flag from a pattern index, offset from 0xC2.
                    _flag = 0xC2 + PatternFillEffect.getPatternIndexFromImage(new TFPicture(imageData, imageType));
                } catch (Throwable e) {
                    // any exception is not expected to throw
                    // especially, 'null' may be happen
                    // but it can be ignored.

                    _flag = 0xFF;
                }
            }
            break;
        default:
            _imageData = imageData;
            _rgbUid = imageData.getMd4(true);
            setRecordLength(getBlipDataSize());
            return;
        }

        // If conversion fails, the unconverted data is kept.
        try {
            imageData = ImageConverter.convertToPNG(imageData);
        } catch (Throwable e) {
            TFLog.debug(TFLog.Category.DRAWING, e.getMessage());
        }

        _imageData = imageData;

        // The uid is recomputed from the stored data, so it always matches what is written.
        _rgbUid = imageData.getMd4(true);
        setRecordLength(getBlipDataSize());
    }

    /**
     * Returns the size of metafile 'blip' atoms
     * 
     * @return long
     */
    public long getBlipDataSize() {
        // 16 uid bytes plus 1 flag byte plus the image bytes. _imageData must be set first.
        long size = _rgbUid.length + 1;
        size += _imageData.getSize();
        return size;
    }

    /**
     * @return byte[] Returns all data of metafiles as raw data
     */
    public byte[] getBlipData() {
        if (Debug.isDebug()) {
            Debug.println("MsofbtBlip.getBlipData()", "do not use this byte[] creating method"); //$NON-NLS-1$
            Thread.dumpStack();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(_rgbUid, 0, Array.getLength(_rgbUid));
            out.write(_flag);
            _imageData.writeTo(out);
        } catch (IOException ex) {
            TFLog.debug(TFLog.Category.DRAWING, ex.getMessage());
        }
        return out.toByteArray();
    }
}
