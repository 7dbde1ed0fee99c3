package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFRef;

/**
 * A button field (/FT /Btn): push button, check box or radio button, told apart by its flags.
 */
final class PdfFieldBtn extends PdfField {

    PdfFieldBtn(PDFRef ref, int fieldType, PdfField parent) {
        super(ref, fieldType, parent);
    }

    /** field flag 0x10000 */
    public boolean isPushButton() {
        // Pushbutton flag (bit 17). A button with neither this flag nor the radio flag is a check
        // box.
        return flagIsSet(0x10000);
    }

    /** field flag 0x8000 */
    public boolean isRadioButton() {
        // Radio flag (bit 16). It only applies when the push button flag is not set.
        return flagIsSet(0x8000);
    }
}
