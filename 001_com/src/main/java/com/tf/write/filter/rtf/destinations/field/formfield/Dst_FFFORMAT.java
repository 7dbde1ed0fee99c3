/*
 * Assembles the format string of a text-input form field from unicode characters, text and decoded
 * bytes, concatenating them into TextInput.format. Each handler checks the type itself, so data is
 * ignored when fieldTypeObject is not a TextInput at the moment the data arrives.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFFORMAT extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFFORMAT(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {

        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;

            // Each call appends to format, so a value split across several events is kept whole.
            String piece = Character.toString((char) ucode);
            textInput.format = textInput.format == null ? piece : textInput.format + piece;
        }
    }

    @Override
    public void handleText(String text) {

        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;

            // Same null rule as handleUnicode: a null format is replaced, otherwise the text is
            // appended, so "0." then "00" gives "0.00".
            textInput.format = textInput.format == null ? text : textInput.format + text;
        }
    }

    @Override
    public void handleBytes(byte[] bytes) {
        if (mFormFieldData.fieldTypeObject instanceof FormFieldData.TextInput) {
            FormFieldData.TextInput textInput = (FormFieldData.TextInput) mFormFieldData.fieldTypeObject;
            // Decoding uses the reader's charset, and one chunk may yield several characters.
            String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

            // When the previous event was a unicode character, the first decoded character is
            // dropped. The flag is cleared so the next chunk keeps its first character, and the
            // remainder is appended below in either case.
            if (isUnicodeOccurred()) {
                string = string.substring(1);
                setUnicodeOccurred(false);
            }
            textInput.format = textInput.format == null ? string : textInput.format + string;
        }
    }
}
