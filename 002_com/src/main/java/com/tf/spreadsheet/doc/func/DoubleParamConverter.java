/*
 * Turns one formula argument into a double using two bitmasks. The external mask governs the value
 * as it was passed, and the internal mask governs values read out of a reference or array.
 * getDoubleValue sorts the value by its type. References and arrays go through
 * CVFormulaOperation.dereferenceArray, and the result is passed to convertInternal, which applies
 * the internal mask. Most value kinds are tested against three adjacent bits in order: convert it,
 * raise a FunctionException, or return a configured value. If none of the three is set, the
 * converter throws IllegalArgumentException.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.util.NumberParser;

public class DoubleParamConverter extends NumberParamConverter {

    /**
     * Row and column kept by this class itself; the superclass receives a different pair from each
     * init overload.
     */
    private int m_row;
    private int m_col;

    public DoubleParamConverter(ABook _book, int externalMask, int internalMask, boolean t, boolean f1, boolean f2) {
        super(_book, externalMask, internalMask, t, f1, f2);
    }

    /**
     * Hands _row and _col to the superclass but stores i_row and i_col here, so the two positions
     * may differ.
     */
    public final void init(int en, int i_row, int i_col, int _row, int _col) {
        super.init(en, _row, _col);
        m_row = i_row;
        m_col = i_col;
    }

    /**
     * Gives the superclass a zero row and column and keeps the real _row and _col only in this
     * class's own fields.
     */
    @Override
    public final void init(int en, int _row, int _col) {
        super.init(en, 0, 0);
        m_row = _row;
        m_col = _col;
    }

    @Override
    protected void initDefaultProperties() {
        super.initDefaultProperties();
    }

    /**
     * Checks are ordered: the unwrap first, then scalar types, then the missing-argument and null
     * cases, then arrays, regions and ranges. Scalars use the external mask directly, for example
     * an Integer 5 with bit 0x20 set gives 5.0. A type that matches nothing returns 0 rather than
     * failing.
     */
    public final double getDoubleValue(Object valueobj) throws FunctionException {
        Object value = valueobj;
        // Unwrapping first lets the wrapped source go through the same type checks as a plain
        // value.
        if (value instanceof DerefArray) {
            value = ((DerefArray) value).getSource();
        }

        if (value instanceof Boolean) {
            return convertLogical(this.m_externalMask, (Boolean) value);
        }

        if (value instanceof String) {
            return convertString(this.m_externalMask, (String) value, false);
        }

        if (value instanceof Number) {
            return convertNumber(this.m_externalMask, (Number) value);
        }

        if (value instanceof IErr) {
            return convertErr(this.m_externalMask, (IErr) value);
        }

        if (value instanceof MissArg) {
            int externalMask = this.m_externalMask;

            // Bits 0x20000000, 0x40000000 and 0x80000000 choose 1 or 0, the missing-argument
            // error, or the user value; 0x80000000 is the int sign bit, which the != 0 test still
            // catches.
            if ((externalMask & 0x20000000) != 0) {
                return m_isMissArgValue1 ? 1 : 0;
            } else if ((externalMask & 0x40000000) != 0) {
                throw new FunctionException(m_missArgErr);
            } else if ((externalMask & 0x80000000) != 0) {
                return m_missArgUserDefinedValue;
            }
            throw new IllegalArgumentException();
        }

        // Null is tested only after MissArg, so a MissArg object never reaches the empty-value
        // path.
        if (value == null) {
            return convertEmpty(this.m_externalMask).doubleValue();
        }

        if (value instanceof Object[][]) {
            Object[][] array = (Object[][]) value;
            // An array is dereferenced and the value obtained is converted with the internal mask,
            // so nested strings obey internal rather than external string rules.
            if ((this.m_externalMask & 0x200000) != 0) {
                Object newValue = CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, array, 0, 0);
                return convertInternal(newValue);
            }
            else if ((this.m_externalMask & 0x400000) != 0) {
                throw new FunctionException(m_refErr);
            }
            else if ((this.m_externalMask & 0x800000) != 0) {
                return m_arrayUserDefinedValue;
            }

            throw new IllegalArgumentException();
        }

        if (value instanceof CVRegion) {
            // When region calculation is enabled only the region's first reference is used;
            // otherwise any region is a reference error.
            if (m_isRegionCalc) {
                return convertExternal(((CVRegion) value).getRef(0));
            }
            throw new FunctionException(m_refErr);
        }

        if (value instanceof CVRange) {
            return convertExternal((CVRange) value);
        }

        return 0;
    }

    /**
     * Applies the reference bits 0x20000, 0x40000 and 0x80000. With m_isRefOnlySingle set, a
     * multi-cell range fails before any dereference happens.
     */
    private double convertExternal(CVRange reference) throws FunctionException {
        if ((this.m_externalMask & 0x20000) != 0) {
            if (m_isRefOnlySingle && !reference.isSingleCell()) {
                throw new FunctionException(m_refErr);
            }
            Object newValue = CVFormulaOperation.dereferenceArray(m_book, m_sheetNum, reference, 0, 0);
            return convertInternal(newValue);
        }
        else if ((this.m_externalMask & 0x40000) != 0) {
            throw new FunctionException(m_refErr);
        }
        else if ((this.m_externalMask & 0x80000) != 0) {
            return m_refUserDefinedValue;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Handles only scalars and empty, since the value was already pulled out of a reference or
     * array; anything else, such as another array, yields 0.
     */
    private double convertInternal(Object value) throws FunctionException {
        if (value instanceof Boolean) {
            return convertLogical(m_internalMask, (Boolean) value);
        }
        if (value instanceof String) {
            return convertString(m_internalMask, (String) value, true);
        }
        if (value instanceof Number) {
            return convertNumber(m_internalMask, (Number) value);
        }
        if (value instanceof IErr) {
            return convertErr(m_internalMask, (IErr) value);
        }
        if (value == null) {
            return convertEmpty(m_internalMask).doubleValue();
        }
        return 0;
    }

    /**
     * Returns a boxed Double, which the callers unbox with doubleValue.
     */
    private Double convertEmpty(int mask) throws FunctionException {
        if ((mask & 0x2000000) != 0) {
            return m_isEmptyValue1 ? Double.valueOf(1) : Double.valueOf(0);
        } else if ((mask & 0x4000000) != 0) {
            throw new FunctionException(m_emptyErr);
        } else if ((mask & 0x8000000) != 0) {
            return m_emptyUserDefinedValue;
        }
        throw new IllegalArgumentException();
    }

    private double convertErr(int mask, IErr value) throws FunctionException {
        if ((mask & 0x2000) != 0) {
            return m_isErrorValue1 ? 1 : 0;
        } else if ((mask & 0x4000) != 0) {
            throw new FunctionException((value).getValue());
        } else if ((mask & 0x8000) != 0) {
            return m_errorUserDefinedValue;
        }
        throw new IllegalArgumentException();
    }

    private double convertNumber(int mask, Number valueNo) throws FunctionException {
        if ((mask & 0x20) != 0) {
            // Starts as NaN so that a failing doubleValue call yields NaN instead of an exception.
            double value = Double.NaN;
            try {
                value = valueNo.doubleValue();
            } catch (Exception e) {
            }
            return value;
        } else if ((mask & 0x40) != 0) {
            throw new FunctionException(m_numberErr);
        } else if ((mask & 0x80) != 0) {
            return m_numberUserDefinedValue;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Tries the book's number parser first. If it reports format type 9 or 10, the value is
     * divided by 100, so a parsed 50 becomes 0.5. Any exception falls through to date and time
     * parsing.
     */
    private double convertString(int mask, String str, boolean isInternal) throws FunctionException {

        if ((mask & 2) != 0) {
            try {
                Number number = null;
                NumberParser numberParser = m_book.m_numberParser;
                numberParser.parse(m_book.m_FormatStrMgr, str.toCharArray());

                number = Double.valueOf(numberParser.getNumber());
                short formatType = numberParser.getFormat();

                // percent formats yield the displayed value, so scale it down
                if (formatType != 9
                        && formatType != 10) {
                    return number.doubleValue();
                } else {
                    return number.doubleValue() * 0.01;
                }

            } catch (Exception e) {
                // The date parser honours the book's 1904 date option. Only NumberFormatException
                // is caught here. An external string then throws when m_isExternalStrError is set,
                // an internal string throws when m_isInternalStrError is set, and otherwise the
                // result is 1 or 0 from m_isStrValue1.
                try {
                    return m_book.m_dateTimeParser.parse(str, m_book.getOptions().is1904Date());
                } catch (NumberFormatException ex) {
                    if (isInternal || !m_isExternalStrError) {
                        if (isInternal && m_isInternalStrError) {
                            throw new FunctionException(m_stringErr);
                        }
                    } else {
                        throw new FunctionException(m_stringErr);
                    }
                    return (m_isStrValue1) ? 1d : 0d;
                }
            }
        }
        else if ((mask & 4) != 0) {
            throw new FunctionException(m_stringErr);
        }
        else if ((mask & 8) != 0) {
            return m_stringUserDefinedValue;
        }

        throw new IllegalArgumentException();
    }

    private double convertLogical(int mask, Boolean val) throws FunctionException {
        if ((mask & 0x200) != 0) {
            return val.booleanValue() ? 1 : 0;
        } else if ((mask & 0x400) != 0) {
            throw new FunctionException(m_logicalErr);
        } else if (mask * 2048 != 0) {
            return m_logicalUserDefinedValue;
        }
        throw new IllegalArgumentException();
    }

}
