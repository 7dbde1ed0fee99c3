package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFRef;

/**
 * A choice field (/FT /Ch): list box or combo box, told apart by its flags.
 */
final class PdfFieldCh extends PdfField {

    PdfFieldCh(PDFRef ref, int fieldType, PdfField parent) {
        super(ref, fieldType, parent);
    }

    /** a combo box (field flag 0x20000) drops its list down; a list box shows it */
    public boolean hasDropDown() {
        // Combo flag (bit 18). When it is not set, the field is a list box.
        return flagIsSet(0x20000);
    }
}
