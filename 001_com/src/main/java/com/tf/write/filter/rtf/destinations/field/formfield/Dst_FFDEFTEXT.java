/*
 * Builds the default value of a text-input form field from the RTF default-text group. Unicode
 * characters, plain text and code-page bytes each arrive through their own handler and are
 * concatenated into the TextInput's defaultValue in arrival order. For any other field type all
 * three handlers do nothing.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFDEFTEXT extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFDEFTEXT(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {

        // The field type is read on every call, so a TextInput set after construction is still
        // honoured.
        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;

            // Each call appends to the value, so every unicode character, text piece and
            // byte chunk is kept.
            textInput.defaultValue = append(textInput.defaultValue, Character.toString((char) ucode));
        }
    }

    @Override
    public void handleText(String text) {

        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;

            textInput.defaultValue = append(textInput.defaultValue, text);
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;
            // Bytes are decoded with the reader's charset, not with a per-run character set.
            String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

            // After a unicode character, the first decoded character of the next chunk is dropped.
            // Clearing the flag limits this to that one chunk.
            if (isUnicodeOccurred()) {
                string = string.substring(1);
                textInput.defaultValue = append(textInput.defaultValue, string);
                setUnicodeOccurred(false);
            } else {
                textInput.defaultValue = append(textInput.defaultValue, string);
            }
        }
    }

    /**
     * The first piece replaces the null start, so the pieces "ab" and "c" give "abc".
     */
    private static String append(String current, String piece) {
        return current == null ? piece : current + piece;
    }
}
