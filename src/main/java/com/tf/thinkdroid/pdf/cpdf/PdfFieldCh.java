package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFRef;

/**
 * A choice field (/FT /Ch): list box or combo box, told apart by its flags.
 */
final class PdfFieldCh extends PdfField {

    PdfFieldCh(PDFRef ref, int fieldType, PdfField parent) {
        super(ref, fieldType, parent);
    }
}
