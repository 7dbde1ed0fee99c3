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

        // A new StatusText is made for every event, so earlier pieces are replaced rather than
        // joined.
        FormFieldData.StatusText statusText = new FormFieldData.StatusText();
        statusText.statusTextValue = Character.toString((char) ucode);
        mFormFieldData.statusText = statusText;
    }

    @Override
    public void handleText(String text) {

        FormFieldData.StatusText statusText = new FormFieldData.StatusText();
        statusText.statusTextValue = text;
        mFormFieldData.statusText = statusText;
    }

    @Override
    public void handleBytes(byte[] bytes) {

        FormFieldData.StatusText statusText = new FormFieldData.StatusText();

        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // In the unicode-fallback case statusTextValue stays unset, yet the empty StatusText still
        // replaces the field's status text.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendText(string);
            setUnicodeOccurred(false);
        } else {
            statusText.statusTextValue = string;
        }
        mFormFieldData.statusText = statusText;
    }
}
