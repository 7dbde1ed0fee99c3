/*
 * Holds the settings a parameter converter works under: a sheet number, an external and an
 * internal mask, a set of error bytes and three calculation flags. The constructor stores the
 * defaults. Each init call sets the sheet, merges the given error masks into the default masks
 * nibble by nibble, and lets initDefaultProperties reset whatever is marked dirty. The flag
 * setters change the live value and mark it dirty, so the next init puts the default back.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

public class BaseParamConverter {

    protected ABook m_book;

    protected int m_defaultExternalMask;

    protected int m_defaultInternalMask;

    protected boolean m_defaultRegionCalc;

    protected boolean m_defaultRefOnlySingle;

    protected boolean m_defaultisMultiSheetCalc;

    protected int m_sheetNum;

    protected int m_externalMask;

    protected byte m_stringErr;

    protected byte m_numberErr;

    protected byte m_logicalErr;

    protected byte m_errorErr;

    protected byte m_refErr;

    protected byte m_emptyErr;
    
    protected byte m_missArgErr;

    protected byte m_arrayErr;

    /**
     * Private and cleared on the first initDefaultProperties call, so the error bytes are set to 2
     * only once per instance.
     */
    private boolean isUserDefinedErrorDirty = true;

    protected int m_internalMask;

    protected boolean m_isRegionCalc;

    protected boolean m_isRefOnlySingle;

    protected boolean m_isMultiSheetCalc;

    /**
     * True at first and after any flag setter runs; the next initDefaultProperties then copies the
     * three default flags back.
     */
    protected boolean isDefaultSettingDirty = true;
    
    public BaseParamConverter(ABook book, int defaultExternalMask, int defaultInternalMask, boolean defaultRegionCalc,
        boolean defaultRefOnlySingle, boolean defaultisMultiSheetCalc) {
        this.m_book = book;
        this.m_defaultExternalMask = defaultExternalMask;
        this.m_defaultInternalMask = defaultInternalMask;
        this.m_defaultRegionCalc = defaultRegionCalc;
        this.m_defaultRefOnlySingle = defaultRefOnlySingle;
        this.m_defaultisMultiSheetCalc = defaultisMultiSheetCalc;
    }

    public void init(int sheetNum, int errMask1, int errMask2) {

        this.m_sheetNum = sheetNum;

        m_externalMask = m_defaultExternalMask;
        // A zero mask keeps the default whole. Otherwise each non-zero nibble of errMask1 replaces
        // that nibble of the default: with default 0x11111111 and errMask1 0x00000200, getMaskFrom
        // gives 0xFFFFF0FF, the AND gives 0x11111011 and the OR gives 0x11111211.
        if (errMask1 != 0) {
            m_externalMask = getMaskFrom(errMask1) & m_defaultExternalMask;
            m_externalMask |= errMask1;
        }
        m_internalMask = m_defaultInternalMask;
        if (errMask2 != 0) {
            m_internalMask = getMaskFrom(errMask2) & m_defaultInternalMask;
            m_internalMask |= errMask2;
        }

        initDefaultProperties();
    }

    protected void initDefaultProperties() {

        // Init the Mask
        if (isUserDefinedErrorDirty) {
            isUserDefinedErrorDirty = false;

            m_stringErr = 2;
            m_numberErr = 2;
            m_logicalErr = 2;
            m_errorErr = 2;
            m_refErr = 2;
            m_arrayErr = 2;
            m_emptyErr = 2;
            m_missArgErr = 2;
        }

        if (isDefaultSettingDirty) {
            isDefaultSettingDirty = false;
            
            m_isRefOnlySingle = m_defaultRefOnlySingle;
            m_isRegionCalc = m_defaultRegionCalc;
            m_isMultiSheetCalc = m_defaultisMultiSheetCalc;
        }
    }

    // Builds a mask that clears every nibble set in errMask1 and keeps the others
    private int getMaskFrom(int errMask1) {
        int mask = -1;
        // Walks the nibbles from the top one down, deciding each in the low nibble and then
        // shifting it up, so after eight passes the first decision sits in the top nibble.
        for (int i = 0; i < 8; i++) {

            boolean isZero = ((errMask1 >>> ((7 - i) * 4) & 0xF) == 0);
            if (!isZero) {
                mask &= ~0xF;
            } else {
                mask |= 0xF;
            }

            if (i != 7) {
                mask <<= 4;
                mask |= 0xF;
            }
        }
        return mask;
    }
    
    public final void setRefOnlySingle(boolean isRefOnlySingle) {
        // The value set here lasts only until the next init, which restores the default because of
        // this flag.
        isDefaultSettingDirty = true;
        m_isRefOnlySingle = isRefOnlySingle;
    }
    
    public final void setMultiSheetCalc(boolean isMultiSheetCalc) {
        isDefaultSettingDirty = true;
        m_isMultiSheetCalc = isMultiSheetCalc;
    }

    
    public final boolean isMultiSheetCalc() {
        return m_isMultiSheetCalc;
    }
}
