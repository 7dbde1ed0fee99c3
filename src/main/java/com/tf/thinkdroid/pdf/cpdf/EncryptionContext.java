package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.XRef;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes strings and stream data of one object (num, gen) of a document, encrypting them with the
 * object's key when the document is encrypted.
 */
public final class EncryptionContext {

    public final XRef _xref;
    private final int num;
    private final int gen;

    public EncryptionContext(XRef xref, int num, int gen) {
        this._xref = xref;
        this.num = num;
        this.gen = gen;
    }

    /** @return true when the document's strings and streams are encrypted */
    public final boolean isEncrypted() {
        // A null xref counts as unencrypted.
        return _xref != null && _xref.encrypted;
    }

    /**
     * Encrypts the data for this object, or returns it as it is for an unencrypted document.
     */
    public final byte[] encrypt(byte[] data) {
        if (!isEncrypted()) {
            return data;
        }
        // The key depends on num and gen, so the context must belong to the object being written.
        return _xref.encryptData(data, num, gen);
    }

    /**
     * Writes a text string: as a literal string (or a UTF-16 hex string for text outside Latin-1),
     * or, in an encrypted document, as the hex string of the encrypted bytes.
     */
    public final void writePdfString(String text, DataOutput out) throws IOException {
        if (text == null) {
            // Null is written as an empty string.
            text = "";
        }
        if (!isEncrypted()) {
            out.writeBytes(PdfUtils.encodeText(text, null, true));
            return;
        }
        // A single character above 0xff switches the whole string to UTF-16BE with a FE FF mark.
        // Otherwise each character takes one byte.
        boolean wide = false;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) > 0xff) {
                wide = true;
                break;
            }
        }
        byte[] bytes;
        if (wide) {
            bytes = new byte[2 + 2 * text.length()];
            bytes[0] = (byte) 0xfe;
            bytes[1] = (byte) 0xff;
            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                // High byte first. Example: U+03A9 becomes 03 A9. Surrogate pairs are written as
                // two units.
                bytes[2 + 2 * i] = (byte) (c >> 8);
                bytes[3 + 2 * i] = (byte) c;
            }
        } else {
            bytes = new byte[text.length()];
            for (int i = 0; i < bytes.length; ++i) {
                // Every character here is at most 0xff, so the cast loses nothing.
                bytes[i] = (byte) text.charAt(i);
            }
        }
        byte[] enc = encrypt(bytes);
        // Encrypted bytes can take any value, so they are written as hex. A literal string would
        // need escaping.
        StringBuffer hex = new StringBuffer(2 + 2 * enc.length);
        hex.append('<');
        for (int i = 0; i < enc.length; ++i) {
            int b = enc[i] & 0xff;
            // Two lowercase digits per byte, with the leading zero kept. Examples: 0x05 gives "05"
            // and 0xAB gives "ab".
            hex.append(Character.forDigit(b >> 4, 16));
            hex.append(Character.forDigit(b & 15, 16));
        }
        hex.append('>');
        out.writeBytes(hex.toString());
    }

    public final void writePdfString(String text, DataOutputStream out) throws IOException {
        // Without the cast, the call would pick this same overload and recurse forever.
        writePdfString(text, (DataOutput) out);
    }

    /**
     * Writes a date (milliseconds since 1970) as a PDF date string.
     */
    public final void writePdfLongDate(long time, DataOutputStream out) throws IOException {
        // Cast to DataOutput to reach the writer, not the DataOutputStream overload.
        writePdfString(PdfUtils.longToPdfDate(time), (DataOutput) out);
    }
}
