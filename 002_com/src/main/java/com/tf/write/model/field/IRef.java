package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.common.util.algo.Base64;
import com.tf.write.model.Story;
import com.tf.write.util.LittleEndianUtil;

import java.io.UnsupportedEncodingException;

/**
 * {@link IRef} is an abstract class to represent a field which refers to a name
 * stored in its FLDDATA.
 */
public abstract class IRef extends Field {

    /**
     * Fixed 25-byte prefix that every FLDDATA written by createFldData starts with. extractRefName
     * returns null for data whose first 25 bytes differ.
     */
    private static final byte[] FLDDATAHEADER = {
      0x08, (byte)0xD0, (byte)0xC9, (byte)0xEA,
      0x79, (byte)0xF9, (byte)0xBA, (byte)0xCE,
      0x11, (byte)0x8C, (byte)0x82, 0x00,
      (byte)0xAA, 0x00, 0x4B, (byte)0xA9,
      0x0B, 0x02, 0x00, 0x00,
      0x00, 0x08, 0x00, 0x00,
      0x00 };

    /**
     * Creates {@link FldData} for the specified reference name.
     * @param refName the name to be referenced by this field
     * @return converted string for FLDDATA
     */
    public static String createFldData(String refName) {

        //FLDDATAHEADER
        FldData fldData = new FldData(FLDDATAHEADER);
        //Number of characters
        int numChars = refName.length() + 1;
        // The character count includes the terminating null and is written as 4 bytes, low byte
        // first. For example, "AB" gives 3, written as 03 00 00 00.
        fldData.append(
            new byte[] { (byte)(numChars & 0xFF), (byte)((numChars & 0xFF00) >>> 8), (byte)((numChars & 0xFF0000) >>> 16), (byte)((numChars & 0xFF000000) >>> 24) });
        //Reference Name
        fldData.append(LittleEndianUtil.toLittleEndian(refName));
        //2-byte NULL
        fldData.append(new byte[] { 0, 0 });

        // Layout is header, count, name bytes, then a 2-byte terminator, all Base64-encoded.
        // extractRefName reads the name back as UTF-16LE, two bytes per character.
        return Base64.byteArrayToBase64(fldData.getBytes());
    }

    /**
     * Extracts the referenced body-part name from the encoded string.
     * @param encodedStr an encoded string
     * @return the referenced body-part name extracted from the encoded string.
     */
    public static String extractRefName(String encodedStr) {

        if (encodedStr == null) {
            return null;
        }

        byte[] data = Base64.base64ToByteArray(encodedStr);
        // Null input, undecodable input and data shorter than the header all yield null rather
        // than an exception.
        if (data == null || data.length < FLDDATAHEADER.length) {
            return null;
        }

        //Check the header of FLDDATA
        for (int i = 0; i < FLDDATAHEADER.length; i++) {
            if (data[i] != FLDDATAHEADER[i]) {
                TFLog.warn(TFLog.Category.WRITE, "\ufffd\ufffd\ufffd\ufffd\ufffd \u01b2\ufffd\ufffd\ufffd\ufffd...", new Throwable());
                return null;
            }
        }
        // At least 4 more bytes are needed for the character count.
        if (data.length < FLDDATAHEADER.length + 4) {
            TFLog.warn(TFLog.Category.WRITE, "\ufffd\u07f8\ufffd\u01fe\ufffd\ufffd...", new Throwable());
            return null;
        }

        //Read the number of characters
        byte[] len = new byte[4];
        System.arraycopy(data, FLDDATAHEADER.length, len, 0, 4);
        int numChars = (len[3] << 24 | len[2] << 16 | len[1] << 8 | len[0] << 0);
        // The count includes the terminator, so the name takes (numChars - 1) * 2 bytes. For
        // example, 3 needs 4 bytes after the count. Long arithmetic keeps a huge count from
        // overflowing the check. The terminator itself need not be present.
        if (numChars <= 0
                || (long)(numChars - 1) * 2 > (long)data.length - FLDDATAHEADER.length - 4) {
            TFLog.warn(TFLog.Category.WRITE, "\ufffd\u07f8\ufffd\u01fe\ufffd\ufffd...", new Throwable());
            return null;
        }

        //Read a reference name
        byte[] refNameBytes = new byte[(numChars - 1) * 2];
        System.arraycopy(data, FLDDATAHEADER.length + 4, refNameBytes, 0, (numChars - 1) * 2);

        String refName = null;
        try {
            // UTF-16LE is a charset every Java platform supports. If the exception still arises,
            // null is returned.
            refName = new String(refNameBytes, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }

        return refName;
    }

    public IRef(Story story, String name, RootFieldPos pos, int startOffset) {
        super(story, name, pos, startOffset);
    }

    /**
     * Looks up the position of this field's begin character; no relative position is resolved
     * and null is always returned.
     * @param callback the callback which provides referenced information such as pagination and so on.
     * @param pageNum the page number
     * @return always null
     */
    protected final String relativePosition(FieldCallback callback, int pageNum) {

        findFldCharPos(begin, story);

        return null;
    }

}
