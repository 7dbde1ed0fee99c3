/*
 * Fills the entry list of a drop-down form field, where each unicode character, text piece or
 * decoded byte chunk becomes its own list item rather than being joined. The constructor creates
 * the list when it is missing, but only if the field type is already DDList.
 */
package com.tf.write.filter.rtf.destinations.field.formfield;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.util.CPGUtility;
import com.tf.write.model.properties.FormFieldData;

import java.util.ArrayList;

public final class Dst_FFL extends Destination {

    private FormFieldData.DDList mDDList = null;

    public Dst_FFL(RTFReader reader, FormFieldData data) {
        super(reader);

        // For any other field type mDDList stays null, and the handlers below require it to be
        // set.
        if (data.fieldTypeObject instanceof FormFieldData.DDList) {
            mDDList = (FormFieldData.DDList) data.fieldTypeObject;

            if (mDDList.listEntry == null) {
                mDDList.listEntry = new ArrayList<String>();
            }
        }
    }

    @Override
    public void handleUnicode(int ucode) {
        String string = Character.toString((char) ucode);
        // A single character becomes a whole list item on its own.
        mDDList.listEntry.add(string);
    }

    @Override
    public void handleText(String string) {
        mDDList.listEntry.add(string);
    }

    @Override
    public void handleBytes(byte[] bytes) {
        String string = CPGUtility.bytesToUnicode(bytes, reader.getCharset());
        
        // In the unicode case the remainder goes to the inherited text buffer, not to listEntry.
        if (isUnicodeOccurred()) {
            string = string.substring(1);
            appendText(string);
            setUnicodeOccurred(false);
        } else {
            mDDList.listEntry.add(string);
        }
    }
}
