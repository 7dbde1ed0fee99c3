/*
 * Collects the entry-macro name of a form field by appending every unicode character, text piece
 * and decoded byte chunk to FormFieldData.entryMacro in arrival order, whatever the field type.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFENTRYMCR extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFENTRYMCR(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {
        // Each handler appends its piece to entryMacro.
        appendEntryMacro(Character.toString((char) ucode));
    }

    private void appendEntryMacro(String piece) {
        // A null entryMacro takes the first piece, so "Mac" then "ro1" gives "Macro1".
        mFormFieldData.entryMacro = mFormFieldData.entryMacro == null ? piece : mFormFieldData.entryMacro + piece;
    }

    @Override
    public void handleText(String text) {
        appendEntryMacro(text);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // The first decoded character after a unicode character is dropped, and the flag is
        // cleared so only this chunk is shortened.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendEntryMacro(string);
            setUnicodeOccurred(false);
        } else {
            appendEntryMacro(string);
        }
    }
}
