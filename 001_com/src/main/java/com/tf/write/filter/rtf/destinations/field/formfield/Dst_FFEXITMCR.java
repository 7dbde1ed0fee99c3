/*
 * Collects the exit-macro name of a form field, appending unicode characters, text and bytes
 * decoded with the reader's charset to FormFieldData.exitMacro in arrival order, for any field
 * type.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFEXITMCR extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFEXITMCR(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {
        // Each handler appends its piece to exitMacro.
        appendExitMacro(Character.toString((char) ucode));
    }

    private void appendExitMacro(String piece) {
        // Starting from null, the first piece becomes the value and later pieces are concatenated,
        // so "Ex" then "it" gives "Exit".
        mFormFieldData.exitMacro = mFormFieldData.exitMacro == null ? piece : mFormFieldData.exitMacro + piece;
    }

    @Override
    public void handleText(String text) {
        appendExitMacro(text);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // Drops the first decoded character, which follows a unicode character, then clears the
        // flag so later chunks are appended whole.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendExitMacro(string);
            setUnicodeOccurred(false);
        } else {
            appendExitMacro(string);
        }
    }
}
