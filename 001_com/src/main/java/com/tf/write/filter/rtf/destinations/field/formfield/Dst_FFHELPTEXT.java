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
         // A new HelpText is made for every event, so earlier pieces are replaced rather than
         // joined.
         FormFieldData.HelpText helpText = new FormFieldData.HelpText();
        helpText.helpTextValue = Character.toString((char) ucode);
        mFormFieldData.helpText = helpText;
    }

    @Override
    public void handleText(String text) {
        FormFieldData.HelpText helpText = new FormFieldData.HelpText();
        helpText.helpTextValue = text;
        mFormFieldData.helpText = helpText;
   }

    @Override
    public void handleBytes(byte[] bytes) {
        FormFieldData.HelpText helpText = new FormFieldData.HelpText();
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());

        // In the unicode-fallback case the remainder is buffered and helpTextValue stays unset,
        // yet the empty HelpText still replaces the field's help text.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendText(string);
            setUnicodeOccurred(false);
        } else {
            helpText.helpTextValue = string;
        }
        
        mFormFieldData.helpText = helpText;
    }
}
