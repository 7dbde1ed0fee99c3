/*
 * Gathers the status text of a form field into a StatusText object on FormFieldData, which is
 * created with the first piece. Unicode characters, text and decoded byte chunks are appended to
 * statusTextValue in arrival order, for any field type.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFSTATTEXT extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFSTATTEXT(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {

        // Each piece is appended to the one StatusText of the field.
        appendStatusText(Character.toString((char) ucode));
    }

    private void appendStatusText(String piece) {
        // Because creation waits for a piece, an empty group leaves statusText null.
        if (mFormFieldData.statusText == null) {
            mFormFieldData.statusText = new FormFieldData.StatusText();
        }
        FormFieldData.StatusText statusText = mFormFieldData.statusText;
        // A null value takes the piece, otherwise the piece is concatenated, so "Ty" then "pe"
        // gives "Type".
        statusText.statusTextValue = statusText.statusTextValue == null ? piece : statusText.statusTextValue + piece;
    }

    @Override
    public void handleText(String text) {

        appendStatusText(text);
    }

    @Override
    public void handleBytes(byte[] bytes) {

        // Bytes are decoded with the reader's charset before the check below.
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // In the unicode-fallback case the fallback character is dropped and the rest appended.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            setUnicodeOccurred(false);
        }
        appendStatusText(string);
    }
}
