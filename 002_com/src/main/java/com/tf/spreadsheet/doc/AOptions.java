/*
 * Holds workbook option data, with several calculation flags packed as bits into one int,
 * m_nCalculation, read and written through masks. It also keeps the read-only recommendation, the
 * reservation password hash and the last accessed time.
 */
package com.tf.spreadsheet.doc;

import java.util.Date;

/***
 * Working data for optioin(@see CVOptions)
 * 
 */
public class AOptions {

    private Date Accessed;

    protected static final int CALC1904 = 0x01000000; // Set if a 1904 Book

    /* Calculation > Automatic recalculation */
    protected static final int AUTOMATICRECALC = 0x00000003;

    /* Calculation > Precision as displayed */
    protected static final int PREC_AS_DISP = 0x00400000;

    /**
     * The initial packed value fixes the default state of every flag read from it, including the
     * 1904 date system, automatic recalculation and precision as displayed.
     */
    protected int m_nCalculation = 11535937;

    /** if true, warns that recommends this workbook to read-only manner */
    protected boolean readOnlyRecommended = false;

    protected int reservationPassword = 0;

    public void setIteration(boolean enable) {
    }

    public final boolean is1904Date() {
        // True only when the single CALC1904 bit is set.
        return (m_nCalculation & CALC1904) == CALC1904;
    }

    public final void set1904Date(boolean value) {
        m_nCalculation = applyBoolToInt(value, m_nCalculation, CALC1904);
    }

    public void setAutomaticRecalc(byte value) {
    }

    public final short getAutomaticRecalc() {
        // Keeps only the low two bits, so the result is always 0 to 3.
        return (short) (m_nCalculation & AUTOMATICRECALC);
    }

    public void setMaxIterations(short iteration) {
    }

    public void setR1C1ReferenceStyle(boolean refused) {
    }

    public void setRecalcBeforeSave(boolean enable) {
    }

    public final void setAccessedDate() {
        // Each call overwrites the stored time with the current system time.
        Accessed = new Date(System.currentTimeMillis());
    }

    public void setAuthor(final String name) {
    }

    public void setObjectStatus(short obj) {
    }

    public void setShowHScrollBar(final boolean show) {
    }

    public void setShowVScrollBar(final boolean show) {
    }

    public void setShowSheetTabs(final boolean show) {
    }

    public static int applyBoolToInt(boolean flag, int value, int mask) {
        // Sets or clears only the mask bits and leaves all others as they were; for example, flag
        // true, value 0 and mask CALC1904 give 0x01000000, and flag false turns that back into 0.
        return flag ? (value | mask) : (value & (~mask));
    }

    public final boolean isPrecisionAsDisplayed() {
        return (m_nCalculation & PREC_AS_DISP) == PREC_AS_DISP;
    }

    public final void setPrecisionAsDisplayed(boolean value) {

        m_nCalculation = applyBoolToInt(value, m_nCalculation, PREC_AS_DISP);
    }

    public final void setReadOnlyRec(boolean value) {
        readOnlyRecommended = value;
    }

    public final boolean getReadOnlyRec() {
        return readOnlyRecommended;
    }

    public final void setReservationPassword(int passwordHash) {
        // The value is stored as given, so callers must pass an already computed hash.
        reservationPassword = passwordHash;
    }

    public final int getReservationPassword() {
        return reservationPassword;
    }
}
