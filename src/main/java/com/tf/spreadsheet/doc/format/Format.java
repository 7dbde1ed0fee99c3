package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CcObj;

/**
 * A number format: its text and its compiled form, which {@link CVFormatHandler} makes and reads.
 */
public class Format extends CcObj {

    public String m_strFormat;
    public byte[] m_compiledFormat;

    public Format() {
    }

    public Format(String strFormat, byte[] compiledFormat) {
        setFormat(strFormat, compiledFormat);
    }

    public final void setFormat(String strFormat, byte[] compiledFormat) {
        this.m_strFormat = strFormat;
        this.m_compiledFormat = compiledFormat;
    }

    /**
     * Equality goes by the text alone; the compiled bytes are not compared, and a format whose
     * text is null equals no object, itself included.
     */
    public boolean equals(Object obj) {
        return obj instanceof Format && m_strFormat != null && m_strFormat.equals(((Format) obj).m_strFormat);
    }

    public int hashCode() {
        // Hashes the text only, so formats that are equal by text always hash alike.
        return m_strFormat == null ? 0 : m_strFormat.hashCode();
    }

    public String toString() {
        return m_strFormat;
    }

    /**
     * @param percent true to write the number as a percentage
     * @return the number in the general format, as an edited cell shows it
     */
    public static String formatGeneral(double value, boolean percent) {
        // The value is scaled before rounding, so 0.125 gives "12.5%". Passing false makes both
        // calls write the local decimal symbol.
        if (percent) {
            return new String(new NumberCharExtractor(value * 100, false).toExcelGeneralFormatChar()) + "%";
        }
        return new String(new NumberCharExtractor(value, false).toExcelGeneralFormatChar());
    }

    public static String formatGeneral(Double value, boolean percent) {
        return formatGeneral(value.doubleValue(), percent);
    }
}
