/*
 * Turns one formula argument into a true or false value, and lets two bit masks decide which
 * argument types are accepted, which raise a formula error and which are outside the contract.
 * getLogicalValue judges a direct value with the external mask. A reference, region or array is
 * first reduced with CVFormulaOperation.dereferenceArray, and the value it yields is then judged
 * with the internal mask. Each convertX helper follows the same three-way rule, and the error
 * codes and default results it uses are inherited fields. init must be called before
 * getLogicalValue so that the sheet index used for dereferencing is set.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.formula.MissArg;

public final class LogicalParamConverter extends LogicalBaseParamConverter {
    
    private int m_row;
    private int m_col;
    
    // the internal mask is always the fixed logical mask; the given one is ignored
    public LogicalParamConverter(ABook book, int externalMask, int internalMask, boolean isRegionCalc, boolean isRefOnlySingle, boolean isPointer) {
        super(book, externalMask, 303120930, isRegionCalc, isRefOnlySingle, false);
    }
    
    @Override
    public final void init(int currentSheetIndex, int row, int col) {
        // The superclass gets 0 and 0 for the cell, while the given row and column are kept only
        // in this class's own fields.
        super.init(currentSheetIndex, 0, 0);
        this.m_row = row;
        this.m_col = col;
    }

    public final boolean getLogicalValue(Object frObj) throws FunctionException {
        // A DerefArray is unwrapped first, so its source then goes through the same type dispatch
        // as a plain argument.
        if (frObj instanceof DerefArray) {
            frObj = ((DerefArray) frObj).getSource();
        }

        if (frObj instanceof Boolean) {
            return convertLogical(m_externalMask, (Boolean) frObj);
        } else if (frObj instanceof String) {
            return convertString(m_externalMask, (String) frObj);
        } else if (frObj instanceof Number) {
            return convertNumber(m_externalMask, (Number) frObj);
        } else if (frObj instanceof IErr) {
            return convertErr(m_externalMask, (IErr) frObj);
        } else if (frObj instanceof MissArg) {
            // The accepting bit is tested before the rejecting bit, so when both are set the
            // missing argument yields the configured default instead of an error.
            if ((m_externalMask & 0x20000000) != 0) {
                return m_isMissArgValueTrue;
            } else if ((m_externalMask & 0x40000000) != 0) {
                throw new FunctionException(m_missArgErr);
            } else {
                throw new IllegalArgumentException();
            }
        } else if (frObj == null) {
            return convertEmpty(m_externalMask);
        } else if (frObj instanceof Object[][]) {
            Object[][] ref = (Object[][]) frObj;
            // An array is reduced with dereferenceArray using the offsets 0 and 0, and that single
            // value is then judged with the internal mask instead of the external one.
            if ((m_externalMask & 0x200000) != 0) {
                return convertInternal(CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, ref, 0, 0));
            } else if ((m_externalMask & 0x400000) != 0) {
                throw new FunctionException(m_refErr);
            } else {
                throw new IllegalArgumentException();
            }
        } else if (frObj instanceof CVRegion) {
            // Only the region's first reference is used; the others are not examined.
            if (m_isRegionCalc) {
                return convertExternal(((CVRegion) frObj).getRef(0));
            } else {
                throw new FunctionException(m_refErr);
            }
        } else if (frObj instanceof CVRange) {
            return convertExternal((CVRange) frObj);
        }

        // Any type not matched above yields false rather than an error.
        return false;
    }
    
    private boolean convertExternal(CVRange cvRange) throws FunctionException {
        if ((m_externalMask & 0x20000) != 0) {
            Object value;
            // When only single cells are allowed, a multi-cell range fails with the reference
            // error before anything is dereferenced.
            if (m_isRefOnlySingle && !cvRange.isSingleCell()) {
                throw new FunctionException(m_refErr);
            } else {
                value = CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, cvRange, 0, 0);
                return convertInternal(value);
            }
        } else if ((m_externalMask & 0x40000) != 0) {
            throw new FunctionException(m_refErr);
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Judges a value that came from a reference or array with the internal mask. A type that none
     * of the branches match, such as a nested array, leaves ret at false.
     */
    private boolean convertInternal(Object object) throws FunctionException {
        boolean ret = false;

        if (object instanceof Boolean) {
            ret = convertLogical(m_internalMask, (Boolean) object);
        } else if (object instanceof String) {
            ret = convertString(m_internalMask, (String) object);
        } else if (object instanceof Number) {
            ret = convertNumber(m_internalMask, (Number) object);
        } else if (object instanceof IErr) {
            ret = convertErr(m_internalMask, (IErr) object);
        } else if (object == null) {
            ret = convertEmpty(m_internalMask);
        }

        return ret;
    }
    
    /**
     * Like every helper below, this returns the default when the accepting bit is set, throws a
     * FunctionException when the rejecting bit is set, and throws IllegalArgumentException when
     * neither is set.
     */
    private boolean convertEmpty(int mask) throws FunctionException {
        if ((mask & 0x2000000) != 0) {
            return m_isEmptyValueTrue;
        } else if ((mask & 0x4000000) != 0) {
            throw new FunctionException(m_emptyErr);
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    private boolean convertErr(int mask, IErr err) throws FunctionException {
        if ((mask & 0x2000) != 0) {
            return m_isErrorValueTrue;
        } else if ((mask & 0x4000) != 0) {
            throw new FunctionException(err.getValue());
        } else {
            throw new IllegalArgumentException();
        }
    }

    private boolean convertNumber(int mask, Number number) throws FunctionException {
        if ((mask & 0x20) != 0) {
            // Any non-zero value counts as true: for example, with mask 0x60 the number 2.5 gives
            // true and 0 gives false.
            return (number.doubleValue() != 0);
        } else if ((mask & 0x40) != 0) {
            throw new FunctionException(m_numberErr);
        } else {
            throw new IllegalArgumentException();
        }
    }

    private boolean convertString(int mask, String string) throws FunctionException {
        if ((mask & 2) != 0) {
        	boolean ret;
            // Text is compared case-insensitively with the localized names for true and false. Any
            // other text throws the string error even though the mask accepts strings.
            if (string.equalsIgnoreCase(LogicalValues.getTrue())) {
                ret = true;
            } else if (string.equalsIgnoreCase(LogicalValues.getFalse())) {
            	ret = false;
            } else {
                throw new FunctionException(m_stringErr);
            }
            
            return ret;
        	
        } else if ((mask & 4) != 0) {
            throw new FunctionException(m_stringErr);
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    private boolean convertLogical(int mask, Boolean bool) throws FunctionException {
        if ((mask & 0x200) != 0) {
            return bool;
        } else if ((mask & 0x400) != 0) {
            throw new FunctionException(m_logicalErr);
        } else {
            throw new IllegalArgumentException();
        }
    }
}
