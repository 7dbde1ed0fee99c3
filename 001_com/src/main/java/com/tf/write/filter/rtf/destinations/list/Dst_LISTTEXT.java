package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_listPr;

/**
 * The ListTextDestination class models the list text information group.
 */
public final class Dst_LISTTEXT extends Destination {

    private W_listPr listPr = null;

    /**
     * Creates a new List Text Destination object.
     * 
     * @param reader
     * @param listPr
     *            the list properties receiving the text and font
     */
    public Dst_LISTTEXT(RTFReader reader, W_listPr listPr) {
        super(reader);
        this.listPr = listPr;
    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    @Override
    public final boolean handleControlWord(ControlWord control) {
        // Control words without a parameter are never handled here.
        return false;
    }

    @Override
    public final boolean handleControlWord(ControlWord control, int wdFmtFontParamValue) {
        boolean handled = true;

        switch (control.getKey()) {

            case 420:
                
                // An unknown font index leaves the font unset.
                if (reader.getFont(wdFmtFontParamValue) != null) {
                    listPr.set_font(reader.getFont(wdFmtFontParamValue).get_name());
                }

                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final void close() {
        // set text
        listPr.set_t(_CharBuffer.toString());

    }

}
