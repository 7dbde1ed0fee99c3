/*
 * Parses and writes a table of strings: a two-byte marker, a 16-bit count and a 16-bit per-entry
 * extra size, then for each entry a length, the string and its extra bytes. The RTF variant skips
 * a block after the header and reads 8-bit-counted bytes when the marker is absent. The binary
 * variant reads UTF-16LE in both cases. Read errors are only logged, which can leave fields partly
 * filled.
 */
package com.tf.write.model.formfield;

import com.tf.base.TFLog;
import com.tf.io.LittleEndian;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class STTB {

    /**
     * Number of entries, read as an unsigned 16-bit value, so 0 to 65535.
     */
    public int cData;

    public int cbExtra;

    /**
     * Non-null only when both marker bytes read as 0xFF.
     */
    public byte[] fExtend;

    /**
     * Per-entry length in characters, or in bytes for RTF entries without the marker.
     */
    public int[] cchData;

    public String[] data;

    /**
     * Holds one array of exactly cbExtra bytes per entry, in entry order.
     */
    public List<byte[]> extraData;

    /**
     * Leaves every field null, so writeBytes can only be called once cData is 0 or the arrays are
     * filled.
     */
    public STTB() {

    }

    public STTB(InputStream is) {
        this(is, false);
    }

    public STTB(InputStream is, boolean isRTFFormat) {
        if (isRTFFormat) {
            initRTFFormat(is);
        } else {
            initBinaryFormat(is);
        }
    }

    private void initRTFFormat(InputStream is) {
        try {
            fExtend = new byte[2];
            fExtend[0] = (byte) is.read();
            fExtend[1] = (byte) is.read();
            // A stream that has ended also yields -1 from read(), so that case counts as the
            // marker too.
            if (fExtend[0] != -1 || fExtend[1] != -1)
                fExtend = null;
            
            cData = LittleEndian.readUShort(is);
            cbExtra = LittleEndian.readUShort(is);                        

            // The skipped size grows with cData; with cData = 3 it is 2 + 6 + 2 = 10 bytes.
            is.skip(2+cData*2+2);
            
            cchData = new int[cData];
            data = new String[cData];
            extraData = new ArrayList<byte[]>();
            
            for (int i = 0; i < cData; i++) {
                if (fExtend != null) {
                    cchData[i] = LittleEndian.readUShort(is);
                    // Each character takes two bytes, so a length of 5 reads 10 bytes.
                    byte[] buf = new byte[cchData[i] * 2];
                    IoUtil.readFully(is, buf, 0, cchData[i] * 2);
                    try {
                        data[i] = new String(buf, "UTF-16LE");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    cchData[i] = is.read();
                    byte[] buf = new byte[cchData[i]];
                    IoUtil.readFully(is, buf, 0, cchData[i]);
                    data[i] = new String(buf);
                }

                // Allocated even when cbExtra is 0, so extraData keeps one entry per string.
                byte[] extra = new byte[cbExtra];
                if (cbExtra > 0)
                    IoUtil.readFully(is, extra, 0, cbExtra);
                extraData.add(extra);
            }
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on STTB", e);
        }
    }

    private void initBinaryFormat(InputStream is) {
        try {
            fExtend = new byte[2];
            fExtend[0] = (byte) is.read();
            fExtend[1] = (byte) is.read();
            if (fExtend[0] != -1 || fExtend[1] != -1)
                fExtend = null;
            cData = LittleEndian.readUShort(is);
            cbExtra = LittleEndian.readUShort(is);

            cchData = new int[cData];
            data = new String[cData];
            extraData = new ArrayList<byte[]>();
            for (int i = 0; i < cData; i++) {
                cchData[i] = LittleEndian.readUShort(is);
                byte[] buf = new byte[cchData[i] * 2];
                IoUtil.readFully(is, buf, 0, cchData[i] * 2);
                try {
                    data[i] = new String(buf, "UTF-16LE");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                byte[] extra = new byte[cbExtra];
                if (cbExtra > 0)
                    IoUtil.readFully(is, extra, 0, cbExtra);
                extraData.add(extra);
            }
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on STTB", e);
        }
    }

    public final void writeBytes(OutputStream os) throws IOException {
        byte[] buf = fExtend;
        // always written as extended (0xFFFF)
        buf = new byte[] {(byte) 0xFF, (byte) 0xFF};
        os.write(buf);
        buf = new byte[2];
        // With cData = 2 and cbExtra = 0 the header is six bytes: FF FF 02 00 00 00.
        LittleEndian.putUShort(buf, 0, cData);
        os.write(buf);
        buf = new byte[2];
        LittleEndian.putUShort(buf, 0, cbExtra);
        os.write(buf);

        // Expects data and extraData to hold at least cData entries, and no null strings.
        for (int i = 0; i < cData; i++) {
            buf = new byte[2];
            LittleEndian.putUShort(buf, 0, cchData[i]);
            os.write(buf);
            os.write(data[i].getBytes("UTF-16LE"));
            os.write(extraData.get(i));
        }
    }
}
