/*
 * Builds the name of a form field by appending unicode characters, text and bytes decoded with the
 * reader's charset to FormFieldData.name in arrival order, whatever the field type.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFNAME extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFNAME(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {
        // Each handler appends its piece to name.
        appendName(Character.toString((char) ucode));
    }

    private void appendName(String piece) {
        // A null name takes the first piece and later pieces are concatenated, so "Text" then "1"
        // gives "Text1".
        mFormFieldData.name = mFormFieldData.name == null ? piece : mFormFieldData.name + piece;
    }

    @Override
    public void handleText(String text) {
        appendName(text);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // The first decoded character is dropped after a unicode character, and the flag is
        // cleared so only this chunk is shortened.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendName(string);
            setUnicodeOccurred(false);
        } else {
            appendName(string);
        }
    }
}
