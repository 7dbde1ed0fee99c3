/*
 * Reads and writes a metafile blip, whose 34-byte header follows the uid: cb, bounds, size point,
 * cbSize, and the compression and filter flags, ahead of the picture data. importBlipData parses
 * that header and copies or decrypts the remaining bytes. exportBlipData stores new data and fills
 * the header with fixed bounds and size. getTFImageData inflates the stored data for some image
 * types before returning it. getUniqueId names session storage entries from the uid and header
 * fields, so it depends on those being set first.
 */
package com.tf.drawing.filter.record;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.common.filter.crypto.IOpenXMLDecryptHandler;
import com.tf.common.filter.crypto.OpenXMLDecryptHandler;
import com.tf.common.util.TFCommonUtil;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MHeader;
import com.tf.io.ISeekable;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MsofbtBlipMeta extends MsofbtBlip {
    /**
     * This is the size of the data before export; exportBlipData takes it from the incoming image
     * ahead of any conversion.
     */
    private int _cb;

    /**
     * The bounds of the metafile.
     */
    private java.awt.Rectangle _rcBounds = new java.awt.Rectangle();

    /**
     * The size of the metafile.
     */
    private Point _ptSize = new Point();

    /**
     * The size of the metafile data as stored in this record.
     */
    private int _cbSize;

    /**
     * The compression flag of the metafile data.
     */
    private int _fCompression;

    /**
     * The filter flag, 0xFE by default.
     */
    private int _fFilter = 0xFE;

    public MsofbtBlipMeta(MHeader header, DocumentSession session) {
        super(header, session);
    }

    /**
     * import the image data into TF's internal image data
     */
    public final void importBlipData(RoBinary imageData) {
        // An odd instance means a second 16-byte id follows the uid, and that id is skipped.
        int instance = getRecordInstance();
        InputStream inputStream = null;
        try {
            inputStream = imageData.createInputStream();
            inputStream.read(_rgbUid);
            
            IOpenXMLDecryptHandler decryptHandler = OpenXMLDecryptHandler.getActiveDecryptHandler();
            if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                _rgbUid = decryptHandler.decrypt(_rgbUid);
            }

            if ((instance & 0x0001) == 0x0001) {
                inputStream.skip(16); // skip rgbDrawingGroupId
            }

            // The header is 4 bytes of cb, 16 for the bounds, 8 for the size point, 4 for cbSize
            // and 1 each for the two flags, making 34. Encrypted input decrypts this header
            // separately from the uid and the picture data.
            byte[] buf = new byte[34];
            inputStream.read(buf);
            if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                buf = decryptHandler.decrypt(buf);
            }

            int offset = 0;
            _cb = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);

            _rcBounds.x = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);
            _rcBounds.y = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);
            _rcBounds.width = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);
            _rcBounds.height = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);

            _ptSize.x = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);
            _ptSize.y = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);

            _cbSize = DFUtil.readSInt4(buf[offset++], buf[offset++], buf[offset++], buf[offset++]);

            _fCompression = buf[offset++];
            _fFilter = buf[offset++];

            // The name is built after the header is read, because cb, cbSize and the filter flag
            // are part of it.
            String tmpPath = "blip/" + getUniqueId(); //$NON-NLS-1$

            if (decryptHandler != null && decryptHandler.isEncryptedBy(2)) {
                // The picture data starts at the stream's current position, after the uid, the
                // optional id and the header.
                int fpointer = (int) ((ISeekable) inputStream).getPointer();
                byte[] decryptedBlipData = decryptHandler.decrypt(imageData.copyToBytes(fpointer, imageData.getSize() - fpointer));
                _imageData = new ByteArrayRoBinary(decryptedBlipData);
                
            } else {
                // Copies the rest of the stream into session storage under tmpPath.
                _imageData = RoBinary.copyFrom(inputStream, tmpPath, session);
            }

            // An all-zero uid is replaced by an MD4 computed from the data; otherwise the stored
            // uid becomes the checksum.
            if(isBadUid(_rgbUid)) {
                _imageData.setMd4(_imageData.getMd4(true));
            } else {
                _imageData.setMd4(_rgbUid);
            }

        } catch (Exception ex) {
            // A failure is only logged, and any fields set before it keep their new values.
            TFLog.warn(TFLog.Category.DRAWING, ex.getMessage(), ex);

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void exportBlipData(int imageType, RoBinary imageData) {
        // cb is recorded before the superclass call, which may replace the data with a zipped or
        // PNG-converted copy. cbSize is read afterwards, so it measures the stored data.
        _cb = imageData.getSize();
        super.exportBlipData(imageType, imageData);
        _cbSize = _imageData.getSize();

        // The bounds and size point are fixed values, not taken from the image; the filter flag
        // keeps its current value.
        _rcBounds = new java.awt.Rectangle();
        _rcBounds.x = 0;
        _rcBounds.y = 0;
        _rcBounds.width = 2747;
        _rcBounds.height = 1992;
        _ptSize = new Point();
        _ptSize.x = 2511857;
        _ptSize.y = 1821485;
        _fCompression = 0;
    }

    /**
     * Returns the size of metafile 'blip' atoms
     * 
     * @return long
     */
    public final long getBlipDataSize() {
        // With a 16-byte uid this is 50 bytes plus the data, for example 1050 for 1000 bytes of
        // data.
        long size = 0;

        size += _rgbUid.length;// 16

        size += 4;// cb
        size += 4;// rcBounds(x)
        size += 4;// rcBounds(y)
        size += 4;// rcBounds(width)
        size += 4;// rcBounds(height)
        size += 4;// ptSize(x)
        size += 4;// ptSize(y)
        size += 4;// cbSize

        size += 1;// fCompression
        size += 1;// fFilter

        size += _imageData.getSize();

        return size;
    }

    public final RoBinary getTFImageData() {
        RoBinary imageData = super.getTFImageData();
        if (imageData == null) {
            return null;
        }

        try {
            // Instances 534, 980 and 1346 map to types 2, 7 and 10, and their stored data is
            // inflated into session storage. Other types are returned as stored.
            switch (getTFImageType()) {
                case 2:
                case 7:
                case 10:
                    imageData = TFCommonUtil.getInflatedBinary(imageData, "inflatedBlip/" + getUniqueId(), session); //$NON-NLS-1$
                    break;

                default:

                    break;
            }

        } catch (Throwable e) {
            // any exception is not expected
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        // If inflating throws, the error is logged and the stored data is returned unchanged.
        return imageData;
    }

    public final byte[] getBlipData() {
        if (Debug.isDebug()) {
            Debug.println("MsofbtBlipMeta.getBlipData()", "do not use this byt[] creating method"); //$NON-NLS-1$
            Thread.dumpStack();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writes the fields in the order importBlipData reads them, without the optional
            // second id.
            out.write(_rgbUid);
            DFUtil.writeSInt4(out, _cb);

            DFUtil.writeSInt4(out, _rcBounds.x);
            DFUtil.writeSInt4(out, _rcBounds.y);
            DFUtil.writeSInt4(out, _rcBounds.width);
            DFUtil.writeSInt4(out, _rcBounds.height);

            DFUtil.writeSInt4(out, _ptSize.x);
            DFUtil.writeSInt4(out, _ptSize.y);

            DFUtil.writeSInt4(out, _cbSize);
            out.write(_fCompression);
            out.write(_fFilter);
            _imageData.writeTo(out);
        } catch (IOException ex) {
            TFLog.warn(TFLog.Category.DRAWING, ex.getMessage());
        }
        return out.toByteArray();
    }

    private String getUniqueId() {
        // Concatenates the unpadded hex of each uid byte, then cb, cbSize and the filter flag. For
        // example, bytes 0x0A and 0xFF give "a" and "ff", and a cb of 4096 gives "1000".
        StringBuffer buf = new StringBuffer();
        if (_rgbUid != null) {
            for (byte b : _rgbUid) {
                buf.append(Integer.toHexString(b & 0xFF));
            }
        }

        buf.append(Integer.toHexString(_cb));
        buf.append(Integer.toHexString(_cbSize));
        buf.append(Integer.toHexString(_fFilter));
        return buf.toString();
    }
}
