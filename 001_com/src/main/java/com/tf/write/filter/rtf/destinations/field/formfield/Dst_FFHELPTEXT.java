/*
 * Gathers the help text of a form field into a HelpText object on FormFieldData. The object is
 * created with the first piece, and unicode characters, text and decoded bytes are appended to
 * helpTextValue in arrival order, for any field type.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

public final class Dst_FFHELPTEXT extends Destination {

    private FormFieldData mFormFieldData = null;

    public Dst_FFHELPTEXT(RTFReader reader, FormFieldData data) {
        super(reader);
        mFormFieldData = data;
    }

    @Override
    public void handleUnicode(int ucode) {
        // Each piece is appended to the one HelpText of the field.
        appendHelpText(Character.toString((char) ucode));
    }

    private void appendHelpText(String piece) {
        // Because creation waits for a piece, a group with no content leaves helpText null rather
        // than an empty HelpText.
        if (mFormFieldData.helpText == null) {
            mFormFieldData.helpText = new FormFieldData.HelpText();
        }
        FormFieldData.HelpText helpText = mFormFieldData.helpText;
        // A null value takes the piece, so "Ent" then "er" gives "Enter".
        helpText.helpTextValue = helpText.helpTextValue == null ? piece : helpText.helpTextValue + piece;
    }

    @Override
    public void handleText(String text) {
        appendHelpText(text);
   }

    @Override
    public void handleBytes(byte[] bytes) {
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // In the unicode-fallback case the fallback character is dropped and the rest appended.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            setUnicodeOccurred(false);
        }
        appendHelpText(string);
    }
}
