package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFRef;

/**
 * A button field (/FT /Btn): push button, check box or radio button, told apart by its flags.
 */
final class PdfFieldBtn extends PdfField {

    PdfFieldBtn(PDFRef ref, int fieldType, PdfField parent) {
        super(ref, fieldType, parent);
    }
}
