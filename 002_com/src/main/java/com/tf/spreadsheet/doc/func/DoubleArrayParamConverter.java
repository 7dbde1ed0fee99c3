/*
 * Turns the arguments of a spreadsheet function into one flat array of doubles. A caller first
 * runs one of the init overloads to store the arguments and mode masks, then calls
 * getDoubleValues. Plain values such as booleans, strings, numbers, errors and missing arguments
 * are converted under the external mask, while the contents of inline arrays and referenced cells
 * are converted under the internal mask. Every helper tests mask flags in a fixed order: skip,
 * raise an error, convert, or use a user-defined value; a skip drops the value. The validate
 * methods apply the same external rules to a single value but leave ranges and arrays unconverted.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.INumberConverter;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is a parameter converter for the array of double. This class
 * converts the original value to the array of double in the regulation way.
 */
public final class DoubleArrayParamConverter extends NumberParamConverter implements INumberConverter {

    /**
     * Holds the arguments stored by the most recent init call. getDoubleValues reads it with no
     * null check, so one of the init overloads must run before it.
     */
    private Object[] m_objs;

    /**
     * This constructor makes this object to converter of array of double.
     * 
     * @param book the parent book
     * @param extArrayDefault the default for the external array.
     * @param extRefDefault the default for the external reference.
     * @param isMultiArea Is calculable value as double value through external reference, such as direct reference <code>A1</code> and grouping such as <code>(A1, A2:A5)</code>.
     * @param isMultiSheet Is calculable value as double value through external reference, such as <code>Sheet1:Sheet2</code>.<br>
     *                     For referring to other sheet, shoud check <code>isMultiArea</code> as <code>true</code>.
     * @param allowsstr            not used; the super class always receives false.
     */
    public DoubleArrayParamConverter(ABook book, int extArrayDefault, int extRefDefault, boolean isMultiArea, boolean isMultiSheet, boolean allowsstr) {
        super(book, extArrayDefault, extRefDefault, isMultiArea, isMultiSheet, false);
    }

    /**
     * The constructor of array of the double value. The given defaults are not
     * used; fixed defaults are applied instead.
     * @param book the parent book
     * @param extArrayDefault not used.
     * @param extRefDefault not used.
     */
    public DoubleArrayParamConverter(ABook book, int extArrayDefault, int extRefDefault) {
        // Ignores both default arguments and passes fixed masks instead, with multi-area
        // calculation on and multi-sheet calculation off.
        this(book, 572670498, 286343457, true, false, false);
    }

    /**
     * Initializes this object with the given arguments.
     * @param extMode the regulation mode for the external.
     * @param objs             the array Object
     * @param er               the mask arguments for the external reference.
     * @param ea               the mask arguments for the external array.
     */
    public final void init(int extMode, Object[] objs, int er, int ea) {
        // The inherited three-argument init runs first; this overload then stores the argument
        // array that getDoubleValues walks.
        this.init(extMode, er, ea);
        m_objs = objs;
    }

    /**
     * Initializes this object with the given argument.
     * @param extMode the regulation mode for the external.
     * @param obj             the single argument.
     */
    public final void init(int extMode, Object obj) {
        // Passes zero for both mask arguments, unlike the four-argument single-value overload,
        // which forwards the caller's masks.
        this.init(extMode, 0, 0);
        m_objs = new Object[] { obj };
    }

    /**
     * Initializes this object with the given argument.
     * @param extMode the regulation mode for the external.
     * @param obj             the single argument.
     * @param er              the mask arguments for the external reference.
     * @param ea              the mask arguments for the external array.
     */
    public final void init(int extMode, Object obj, int er, int ea) {
        // Wraps the single value in a one-element array and delegates, so it behaves like the
        // array overload with one argument.
        this.init(extMode, new Object[] { obj }, er, ea);
    }

    /**
     * Concatenates with a1 first, for example {1, 2} and {3} give {1, 2, 3}. Each call allocates
     * and copies, so growing a result by repeated calls copies the earlier values again each time.
     */
    private static double[] addDblArray(double[] a1, double[] a2) {
        double[] result = new double[a1.length + a2.length];
        System.arraycopy(a1, 0, result, 0, a1.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }

    /**
     * Results from arrays, regions and ranges go into p in argument order, and scalar results go
     * into cells; scalars are appended after all array and range values. For example, the
     * arguments (TRUE, A1:A2 holding 5 and 6, 3), with masks that convert logicals and numbers,
     * give {5, 6, 1, 3}.
     */
    public final double[] getDoubleValues() throws FunctionException {

        double[] p = new double[0];
        // Collects boxed Doubles from scalar arguments; they are unboxed into a primitive array
        // once the loop ends.
        List cells = new LinkedList();

        for (int i = 0; i < m_objs.length; i++) {
            try {
                Object o = m_objs[i];
                // A DerefArray is replaced by its source before type dispatch, so it is handled
                // like whatever it wraps, for example a range. An argument that matches none of
                // the branches, null included, adds nothing.
                if (o instanceof DerefArray) {
                    o = ((DerefArray) o).getSource();
                }
                if (o instanceof Boolean) {
                    cells.add(convertLogical(m_externalMask, (Boolean) o));
                } else if (o instanceof String) {
                    cells.add(convertString(m_externalMask, (String) o, false));
                } else if (o instanceof Number) {
                    cells.add(convertNumber(m_externalMask, (Number) o));
                } else if (o instanceof IErr) {
                    cells.add(convertErr(m_externalMask, (IErr) o));
                } else if (o instanceof MissArg) {
                    // Missing arguments are checked against four high external flags in order:
                    // skip, 1 or 0 chosen by m_isMissArgValue1, the missing-argument error, or the
                    // user-defined value.
                    Double d = null;
                    if ((m_externalMask & 0x10000000) != 0) {
                        throw SkipException.SKIP_EXCEPTION;
                    } else if ((m_externalMask & 0x20000000) != 0) {
                        d = new Double(m_isMissArgValue1 ? 1 : 0);
                    } else if ((m_externalMask & 0x40000000) != 0) {
                        throw new FunctionException(m_missArgErr);
                    } else if ((m_externalMask & 0x80000000) != 0) {
                        d = new Double(m_missArgUserDefinedValue);
                    } else {
                        throw new IllegalArgumentException();
                    }
                    cells.add(d);
                } else if (o instanceof Object[][]) {
                    Object[][] a = (Object[][]) o;

                    // Skip and error flags are tested before either conversion flag, so they take
                    // priority when several flags are set.
                    if ((m_externalMask & 0x100000) != 0) {
                        throw SkipException.SKIP_EXCEPTION;
                    } else if ((m_externalMask & 0x400000) != 0) {
                        throw new FunctionException(m_arrayErr);
                    }

                    double[] o1 = null;
                    // Either converts every element under the internal mask or replaces the whole
                    // array with a single user-defined number.
                    if ((m_externalMask & 0x200000) != 0) {
                        o1 = convertObjectArray(a);
                    } else if ((m_externalMask & 0x800000) != 0) {
                        o1 = new double[] { m_arrayUserDefinedValue };
                    } else {
                        throw new IllegalArgumentException();
                    }

                    p = addDblArray(p, o1);
                } else if (o instanceof CVRegion) {
                    // A multi-area region is rejected with the reference error unless region
                    // calculation is enabled; otherwise each of its ranges is expanded in turn.
                    if (m_isRegionCalc == false) {
                        throw new FunctionException(m_refErr);
                    }
                    p = addDblArray(p, convertExternalRegion((CVRegion) o));
                } else if (o instanceof CVRange) {
                    // A range contributes the values of its cells, which can be many numbers or
                    // none, depending on the masks.
                    p = addDblArray(p, convertExternalRange((CVRange) o));
                }
            } catch (SkipException se) {
                // ignore
            }
        }

        double[] o1 = new double[cells.size()];
        int c = 0;
        for (Iterator it = cells.iterator(); it.hasNext();) {
            o1[c++] = ((Number) it.next()).doubleValue();
        }

        if (p != null) {
            return (addDblArray(p, o1));
        } else {
            return o1;
        }
    }

    /**
     * Applies the same flag order as the array branch of getDoubleValues. When conversion is
     * enabled the array is returned unchanged for the caller to handle; otherwise a Double holding
     * the user-defined value is returned.
     */
    final Object validateExternalArray(Object[][] rcObjs) throws SkipException, FunctionException {
        Object o = rcObjs;
        if ((m_externalMask & 0x100000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x400000) != 0) {
            throw new FunctionException(m_arrayErr);
        }
        if ((m_externalMask & 0x200000) != 0) {
            // the array itself is kept
        } else if ((m_externalMask & 0x800000) != 0) {
            o = new Double(m_arrayUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return o;
    }

    /**
     * Each sub-range goes through convertExternalRange, so the range skip, error and user-value
     * flags apply to each part separately. A region with no references yields an empty array.
     */
    private double[] convertExternalRegion(CVRegion o) throws SkipException, FunctionException {
        double[] d = new double[0];
        for (int i = 0; i < o.getRefCount(); i++) {
            d = addDblArray(d, convertExternalRange(o.getRef(i)));
        }
        return d;
    }

    /**
     * Checks only whether region calculation is allowed; the region is returned as is.
     */
    final CVRegion validateExternalRegion(CVRegion o) throws SkipException, FunctionException {
        if (m_isRegionCalc == false) {
            throw new FunctionException(m_refErr);
        }
        return o;
    }

    /**
     * Expands one reference into numbers. A 3D reference may span several sheets or point into an
     * external book, while a 2D reference reads the current sheet.
     */
    private double[] convertExternalRange(CVRange range) throws SkipException, FunctionException {
        double[] o;
        // Skip and error flags win over the conversion and user-value flags because they are
        // tested first.
        if ((m_externalMask & 0x10000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x40000) != 0) {
            throw new FunctionException(m_refErr);
        }
        
        if ((m_externalMask & 0x20000) != 0) {
            int sheetIndex1, sheetIndex2;
            CVSupBook supbook;

            if (range instanceof CVRange3D) {
                // 3D
                short xtiIndex = ((CVRange3D) range).getXtiIndex();

                // For a reference into an external book while multi-sheet calculation is off, only
                // the one sheet resolved by CVFormulaOperation.getSheet is read, and it is treated
                // as a single sheet.
                if (m_book.m_xtiMgr.isExternalSupbook(xtiIndex) && (m_isMultiSheetCalc == false)) {
                    /* Refers whether this is handled by an external reference. */

                    ASheet sheet = CVFormulaOperation.getSheet(m_book, xtiIndex, range);
                    return convertRef(sheet, range, true);

                } else {
                    // Otherwise the sheet span comes from the XTI entry: its supbook and the first
                    // and last sheet indexes it covers.
                    CVXTI xti = (CVXTI) m_book.m_xtiMgr.get(xtiIndex);
                    supbook = (CVSupBook) m_book.m_SupBookMgr.get(xti.getIndexSupBook());

                    sheetIndex1 = m_book.getFirstSheetIndex(xtiIndex);
                    sheetIndex2 = m_book.getLastSheetIndex(xtiIndex);
                }

            } else {// 2D
                // A 2D reference always reads sheet m_sheetNum from the internal supbook.
                supbook = (CVSupBook) m_book.m_SupBookMgr.get(m_book.m_SupBookMgr.getInternalSupbookIndex());
                sheetIndex1 = sheetIndex2 = m_sheetNum;
            }

            o = new double[0];
            // With more than one sheet, convertRef does not ask the selector for logical cells and
            // drops text cells unless they parse as numbers. For example, indexes 0 to 2 give
            // isSingleSheet false.
            boolean isSingleSheet = (sheetIndex2 - sheetIndex1 == 0);
            // Sheets are visited in ascending index order, and their values are appended in that
            // order.
            for (int i = sheetIndex1; i <= sheetIndex2; i++) {

                ASheet sheet = supbook.getSheet(i, m_book);
                double d[] = convertRef(sheet, range, isSingleSheet);

                o = addDblArray(o, d);
            }

        } else if ((m_externalMask & 0x80000) != 0) {
            // The whole range, whatever its size, is replaced by a single user-defined number.
            o = new double[] { m_refUserDefinedValue };
        } else {
            throw new IllegalArgumentException();
        }
        return o;
    }

    /**
     * Mirrors the flag checks of convertExternalRange, but returns the range object itself when
     * conversion is enabled instead of reading its cells.
     */
    final Object validateExternalRange(CVRange o) throws SkipException, FunctionException {
        Object result = o;
        if ((m_externalMask & 0x10000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x40000) != 0) {
            throw new FunctionException(m_refErr);
        } else if ((m_externalMask & 0x20000) != 0) {
            // the range itself is kept
        } else if ((m_externalMask & 0x80000) != 0) {
            result = new Double(m_refUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    /**
     * Checks flags in order: skip, the logical error, then conversion, where TRUE gives 1 and
     * FALSE gives 0.
     */
    private Double convertLogical(int mode, Boolean o) throws SkipException, FunctionException {
        Double d = null;
        if ((mode & 0x100) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((mode & 0x400) != 0) {
            throw new FunctionException(m_logicalErr);
        } else if ((mode & 0x200) != 0) {
            d = new Double(o.booleanValue() ? 1 : 0);
        } else if (mode * 2048 != 0) {
            d = new Double(m_logicalUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Dispatches on the runtime type under the internal mask. Anything that is not a number,
     * string, error or boolean, null included, is converted as an empty value.
     */
    private Double getInternalValue(Object o) throws SkipException, FunctionException {
        Double d;
        if (o instanceof Number) {
            d = convertNumber(m_internalMask, (Number) o);
        } else if (o instanceof String) {
            d = convertString(m_internalMask, (String) o, false);
        } else if (o instanceof IErr) {
            d = convertErr(m_internalMask, (IErr) o);
        } else if (o instanceof Boolean) {
            d = convertLogical(m_internalMask, (Boolean) o);
        } else {
            d = convertEmpty(m_internalMask);
        }
        return d;
    }

    /**
     * Same rules as convertLogical, always applied to the external mask.
     */
    final Double validateExternalLogical(Boolean o) throws SkipException, FunctionException {
        Double d;
        if ((m_externalMask & 0x100) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x400) != 0) {
            throw new FunctionException(m_logicalErr);
        } else if ((m_externalMask & 0x200) != 0) {
            d = new Double(o.booleanValue() ? 1 : 0);
        } else if (m_externalMask * 2048 != 0) {
            d = new Double(m_logicalUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * When flag 2 is set, the text is parsed with the book's number parser. If that throws, the
     * date/time parser is tried under the book's 1904 setting. If that also fails, the value is
     * either a string error or 1 or 0 from m_isStrValue1. Flag 2 is tested before the skip flag,
     * so conversion wins when both are set.
     */
    private Double convertString(int mode, String o, boolean isInternal) throws SkipException, FunctionException {
        Double d;
        if ((mode & 2) != 0) {

            double v;
            try {
                NumberParser parser = m_book.m_numberParser;
                parser.parse(m_book.m_FormatStrMgr, o.toCharArray());
                v = parser.getNumber();
                short fmt = parser.getFormat();
                // Formats 9 and 10 are scaled as percentages, so text parsed as 50 with such a
                // format becomes 0.5.
                if (fmt == 9 || fmt == 10) {
                    // percent
                    v = v * 0.01;
                }
            } catch (Exception e) {
                // Any exception from the number parser leads here, not only a parse failure; only
                // a NumberFormatException from the date parser is handled below.
                try {
                    v = m_book.m_dateTimeParser.parse(o, m_book.getOptions().is1904Date());
                } catch (NumberFormatException nfe) {
                    // isInternal decides which of the two string-error switches applies.
                    if (isInternal == false && m_isExternalStrError) {
                        throw new FunctionException(m_stringErr);
                    } else if (isInternal && m_isInternalStrError) {
                        throw new FunctionException(m_stringErr);
                    } else {
                        v = m_isStrValue1 ? 1 : 0;
                    }
                }
            }
            d = new Double(v);
        } else if ((mode & 1) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((mode & 4) != 0) {
            throw new FunctionException(m_stringErr);
        } else if ((mode & 8) != 0) {
            d = new Double(m_stringUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }

        return d;
    }

    /**
     * Same logic as convertString with the external mask, and only the external string-error
     * switch is consulted.
     */
    final Double validateExternalString(String o) throws SkipException, FunctionException {
        Double d;
        if ((m_externalMask & 2) != 0) {

            double v;
            try {
                NumberParser parser = m_book.m_numberParser;
                parser.parse(m_book.m_FormatStrMgr, o.toCharArray());
                v = parser.getNumber();
                short fmt = parser.getFormat();
                if (fmt == 9 || fmt == 10) {
                    // percent
                    v = v * 0.01;
                }
            } catch (Exception e) {
                try {
                    v = m_book.m_dateTimeParser.parse(o, m_book.getOptions().is1904Date());
                } catch (java.lang.NumberFormatException nfe) {
                    if (m_isExternalStrError) {
                        throw new FunctionException(m_stringErr);
                    }
                    v = m_isStrValue1 ? 1 : 0;
                }
            }

            d = new Double(v);
        } else if ((m_externalMask & 1) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 4) != 0) {
            throw new FunctionException(m_stringErr);
        } else if ((m_externalMask & 8) != 0) {
            d = new Double(m_stringUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }

        return d;
    }

    /**
     * With the conversion flag, returns the number's double value; NaN is kept if doubleValue
     * throws.
     */
    private Double convertNumber(int mode, Number o) throws SkipException, FunctionException {
        Double d;
        if ((mode & 0x10) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((mode & 0x40) != 0) {
            throw new FunctionException(m_numberErr);
        } else if ((mode & 0x20) != 0) {
            double tmp = Double.NaN;
            try {
                tmp = o.doubleValue();
            } catch (Exception e1) {
                // ignore
            }
            d = new Double(tmp);
        } else if ((mode & 0x80) != 0) {
            d = new Double(m_numberUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Unlike the other converters, the error branch raises the argument's own error value rather
     * than a fixed one.
     */
    private Double convertErr(int mode, IErr err) throws SkipException, FunctionException {
        Double d;
        if ((mode & 0x1000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((mode & 0x2000) != 0) {
            d = new Double(m_isErrorValue1 ? 1 : 0);
        } else if ((mode & 0x4000) != 0) {
            throw new FunctionException(err.getValue());
        } else if ((mode & 0x8000) != 0) {
            d = new Double(m_errorUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Same rules as convertErr, always using the external mask.
     */
    final Double validateExternalErr(IErr err) throws SkipException, FunctionException {
        Double d;
        if ((m_externalMask & 0x1000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x2000) != 0) {
            d = new Double(m_isErrorValue1 ? 1 : 0);
        } else if ((m_externalMask & 0x4000) != 0) {
            throw new FunctionException(err.getValue());
        } else if ((m_externalMask & 0x8000) != 0) {
            d = new Double(m_errorUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Same flag order as the missing-argument branch of getDoubleValues, for a caller checking one
     * value.
     */
    final Double validateExternalMissArg() throws SkipException, FunctionException {
        Double d;
        if ((m_externalMask & 0x10000000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((m_externalMask & 0x20000000) != 0) {
            d = new Double(m_isMissArgValue1 ? 1 : 0);
        } else if ((m_externalMask & 0x40000000) != 0) {
            throw new FunctionException(m_missArgErr);
        } else if ((m_externalMask & 0x80000000) != 0) {
            d = new Double(m_missArgUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Handles blank or absent values: skip, 1 or 0 from m_isEmptyValue1, the empty error, or the
     * user-defined value.
     */
    private Double convertEmpty(int mode) throws SkipException, FunctionException {
        Double d;
        if ((mode & 0x1000000) != 0) {
            throw SkipException.SKIP_EXCEPTION;
        } else if ((mode & 0x2000000) != 0) {
            d = new Double(m_isEmptyValue1 ? 1 : 0);
        } else if ((mode & 0x4000000) != 0) {
            throw new FunctionException(m_emptyErr);
        } else if ((mode & 0x8000000) != 0) {
            d = new Double(m_emptyUserDefinedValue);
        } else {
            throw new IllegalArgumentException();
        }
        return d;
    }

    /**
     * Walks the array row by row, using each row's own length, so jagged rows are accepted.
     * Skipped elements are dropped, so a 2x2 array with one skipped element yields 3 values.
     * Elements of other types, null included, are converted as empty.
     */
    private double[] convertObjectArray(Object[][] objs) throws FunctionException {
        List cells = new LinkedList();

        for (int rownum = 0; rownum < objs.length; rownum++) {
            for (int rcnum = 0; rcnum < objs[rownum].length; rcnum++) {
                try {
                    if (objs[rownum][rcnum] instanceof Number) {
                        cells.add(convertNumber(m_internalMask, (Number) objs[rownum][rcnum]));
                    } else if (objs[rownum][rcnum] instanceof String) {
                        cells.add(convertString(m_internalMask, (String) objs[rownum][rcnum], false));
                    } else if (objs[rownum][rcnum] instanceof IErr) {
                        cells.add(convertErr(m_internalMask, (IErr) objs[rownum][rcnum]));
                    } else if (objs[rownum][rcnum] instanceof Boolean) {
                        cells.add(convertLogical(m_internalMask, (Boolean) objs[rownum][rcnum]));
                    } else {
                        // Empty
                        cells.add(convertEmpty(m_internalMask));
                    }
                } catch (SkipException se) {
                    // ignore
                }
            }
        }

        double[] o = new double[cells.size()];
        int c = 0;
        for (Iterator it = cells.iterator(); it.hasNext();) {
            o[c++] = ((Number) it.next()).doubleValue();
        }
        return o;
    }

    /**
     * Converts the cells of the given range on the given sheet with the internal mask.
     */
    private double[] convertRef(ASheet sheet, CVRange range, boolean isSingleSheet) throws FunctionException {
        // The selector type bits are built from whichever internal skip flags are clear. With none
        // set on a single sheet, the result is 8|4|0x10|0x20|3 = 0x3F, which fits the byte cast
        // below.
        double[] o;

        // the cell kinds to visit depend on which kinds the internal mask does not skip
        int emRgnTypeMask = 8;
        // Bit 4 is added only when the internal number-skip flag 0x10 is clear.
        emRgnTypeMask =
                emRgnTypeMask | (((m_internalMask & 0x10) == 0) ? 4 : 0);
        // Bit 0x10 is added only when the logical-skip flag 0x100 is clear and the reference
        // covers a single sheet.
        if (((m_internalMask & 0x100) == 0) && isSingleSheet) {
            emRgnTypeMask =
                    emRgnTypeMask | 0x10;
        }
        emRgnTypeMask =
                emRgnTypeMask | (((m_internalMask & 0x1000) == 0) ? 0x20 : 0);

        // Bits 3 are added only when the empty-skip flag 0x1000000 is clear.
        if ((m_internalMask & 0x1000000) == 0) {
            emRgnTypeMask = emRgnTypeMask | 3;
        }

        // The selector covers the rectangle between the range's two corners on this sheet.
        RowBlockContainer.CellSelector cellSelector =
                sheet.getCellSelector((byte) emRgnTypeMask, range.getRow1(), range.getCol1(), range.getRow2(), range
                        .getCol2());
        {
            List cells = new LinkedList();

            while (cellSelector.hasNext()) {

                ICell cell = cellSelector.rowCellSelector.next();
                // isEmpty stays true only for blank or empty cells, which then go through
                // convertEmpty.
                boolean isEmpty = true;
                try {
                    if (cell.isBlankCell() || cell.isEmptyCell()) {
                        // converted as an empty value below
                    } else if (cell.isNumericCell()) {
                        isEmpty = false;
                        cells.add(convertNumber(m_internalMask, new Double(cell.getCellDoubleData())));
                    } else if (cell.isTextCell()) {
                        isEmpty = false;
                        String str = cell.getCellTextData(m_book);
                        // When numbers are converted, text is first parsed as a number, for
                        // example "12" becomes 12. If parsing fails, the text is converted as a
                        // string only for a single-sheet reference; otherwise it is dropped.
                        if ((m_internalMask & 0x20) != 0) {
                            try {
                                double numVal = parseDouble(str);
                                cells.add(convertNumber(m_internalMask, new Double(numVal)));
                            } catch (Exception e) {
                                if (isSingleSheet) { // string value on reference
                                    str = cell.getCellTextData(m_book, true);
                                    cells.add(convertString(m_internalMask, str, true));
                                }
                            }
                        } else {
                            // Without number conversion, text cells count only for single-sheet
                            // references and are dropped on multi-sheet ones.
                            if (isSingleSheet) { // string value on reference
                                str = cell.getCellTextData(m_book, true);
                                cells.add(convertString(m_internalMask, str, true));
                            }
                        }
                    } else if (cell.isLogicalCell()) {
                        isEmpty = false;
                        cells.add(convertLogical(m_internalMask, new Boolean(cell.getCellLogicalData())));
                    } else if (cell.isErrorCell()) {
                        isEmpty = false;
                        cells.add(convertErr(m_internalMask, CVErr.getErr(cell.getCellErrorData())));
                    } else {
                        isEmpty = false;
                        // Cells of any other type are logged and add no value.
                        TFLog.trace(TFLog.Category.CALC, "Unsupported Cell Type."); //$NON-NLS-1$
                    }

                    if (isEmpty) {
                        cells.add(convertEmpty(m_internalMask));
                    }
                } catch (SkipException se) {
                    // ignore
                }
            }

            // Unboxes the collected Doubles in visit order; skipped cells leave no gap.
            o = new double[cells.size()];
            int c = 0;
            for (Iterator it = cells.iterator(); it.hasNext();) {
                o[c++] = ((Number) it.next()).doubleValue();
            }
        }
        return o;
    }

    /**
     * Uses the same parse steps as convertString, but lets the date parser's NumberFormatException
     * propagate. convertRef catches it and falls back to string handling.
     */
    private double parseDouble(String str) throws NumberFormatException {
        double numVal;
        try {
            NumberParser parser = m_book.m_numberParser;
            parser.parse(m_book.m_FormatStrMgr, str.toCharArray());
            numVal = parser.getNumber();
            short fmt = parser.getFormat();
            if (fmt == 9 || fmt == 10) {
                // percent
                numVal = numVal * 0.01;
            }
        } catch (Exception e) {
            numVal = m_book.m_dateTimeParser.parse(str, m_book.getOptions().is1904Date());
        }
        return numVal;
    }

    /**
     * After the base defaults, both string-error switches are cleared, so unparseable text becomes
     * 1 or 0 from m_isStrValue1 unless they are set again later.
     */
    protected final void initDefaultProperties() {
        super.initDefaultProperties();
        this.m_isExternalStrError = false;
        this.m_isInternalStrError = false;
    }
    
    /**
     * External values are dispatched here under the external mask, with unknown types and null
     * treated as empty; internal values go through getInternalValue. A skip leaves this method as
     * a SkipException for the caller.
     */
    public final double convert(Object o, boolean isInternal) throws FunctionException, SkipException {
        if (!isInternal) {
            if (o instanceof Number) {
                return convertNumber(m_externalMask, (Number) o).doubleValue();
            } else if (o instanceof String) {
                return convertString(m_externalMask, (String) o, false).doubleValue();
            } else if (o instanceof IErr) {
                return convertErr(m_externalMask, (IErr) o).doubleValue();
            } else if (o instanceof Boolean) {
                return convertLogical(m_externalMask, (Boolean) o).doubleValue();
            } else {
                return convertEmpty(m_externalMask).doubleValue();
            }            
        } else {
            return getInternalValue(o).doubleValue();
        }
    }

    /**
     * Always applies the internal mask, the same as convert(o, true).
     */
    public final double convert(Object o) throws FunctionException, SkipException {
        return getInternalValue(o).doubleValue();
    }
}
