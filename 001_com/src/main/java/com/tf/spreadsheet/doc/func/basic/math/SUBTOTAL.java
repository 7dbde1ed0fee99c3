/*
 * Applies one of eleven aggregate functions, chosen by number, to cell ranges on the current
 * sheet. get reads the function number from the first operand, flattens the remaining operands
 * into a list of CVRange and passes them to subtotal. subtotal maps 101 to 111 onto 1 to 11. It
 * then either hands the ranges to COUNTA or builds a composed vector of numeric cells with
 * rangeToDoubleSeries for the matching aggregate, such as AVERAGE.average or SUM.sum. Numeric
 * cells whose own formula is a SUBTOTAL are left out of every such vector.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.AFormulaInfoExtractor;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ComposedDerefVector;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CVFuncUtility;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;
import com.tf.spreadsheet.doc.func.basic.statistical.COUNTA;
import com.tf.spreadsheet.doc.func.basic.statistical.MAX;
import com.tf.spreadsheet.doc.func.basic.statistical.MIN;
import com.tf.spreadsheet.doc.func.basic.statistical.STDEV;
import com.tf.spreadsheet.doc.func.basic.statistical.VAR;
import com.tf.spreadsheet.doc.func.standard.math.PRODUCT;
import com.tf.spreadsheet.doc.func.standard.statistical.STDEVP;
import com.tf.spreadsheet.doc.func.standard.statistical.VARP;

import java.util.ArrayList;
import java.util.List;

public class SUBTOTAL extends Function {
    private static final int[] paramClasses = {1, 6};

    public SUBTOTAL() {
        this.missArgPolicy = 1;
        this.missArg = MISS_ARG_AS_VALUE_ERR;
        this.m_paramDefIndex = 82;
        this.m_paramTypeIndex = 4;
    }

    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    @Override
    protected final Object get(ABook bk, Object[] operands, int sheetIndex, int startRow, int startCol, int currentRow, int currentCol, byte currentEnv, boolean isArray) {
        Object retValue;
        try {
            boolean is1904 = bk.getOptions().is1904Date();
            double dData1 = ParamConverter.typeToDouble(bk, is1904, false, operands[0]);
            int nFunc = intValue(dData1);
            List<CVRange> ranges = new ArrayList<>();
            for (int i = 1; i < operands.length; i++) {
                Object operand = operands[i];
                // A DerefArray operand is replaced by its source, so a dereferenced reference
                // still reaches the region and range checks below.
                if (operand instanceof DerefArray) {
                    DerefArray derefArray = (DerefArray) operand;
                    operand = derefArray.getSource();
                }
                // A multi-area region adds each of its references as a separate range, in order.
                if (operand instanceof CVRegion) {
                    CVRegion region = (CVRegion) operand;
                    for (int j = 0; j < region.getRefCount(); j++) {
                        ranges.add(region.getRef(j));
                    }
                } else if (operand instanceof CVRange) {
                    ranges.add((CVRange) operand);
                } else {
                    // Any operand that is neither a region nor a range ends evaluation at once
                    // with CVErr code 3. That value is returned directly instead of passing
                    // through the catch blocks.
                    return new CVErr((byte) 3);
                }
            }
            // When only the function number is given, the array is empty and subtotal runs over no
            // cells.
            CVRange[] ranges2 = new CVRange[ranges.size()];
            ranges.toArray(ranges2);
            double result = subtotal(bk, sheetIndex, nFunc, ranges2);
            retValue = new Double(result);
        } catch (FunctionException fe) {
            retValue = new CVErr(fe.getErrorType());
        } catch (Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            retValue = new CVErr((byte) 2);
        }
        return retValue;
    }

    /**
     * Returns the aggregate for nFunc over the ranges. Numbers outside 1 to 11 and 101 to 111,
     * such as 0 or 112, end in error 2 from the inner default branch.
     */
    private final double subtotal(ABook bk, int sheetIndex, int nFunc, CVRange[] ranges) throws FunctionException {
        // function numbers 101..111 are the same functions, ignoring hidden cells
        boolean ignoreHidden = true;
        // Example: 109 becomes 9 with ignoreHidden true, while 9 stays 9 with ignoreHidden false.
        // Only the COUNTA branch receives this flag.
        if (nFunc >= 101 && nFunc <= 111) {
            nFunc -= 100;
        } else {
            ignoreHidden = false;
        }
        try {
            double result = 0.0d;
            switch (nFunc) {
                // Function 2 builds its vector with ignoreErrorCell false, so error cells are
                // skipped rather than failing the whole count; getRealCount then counts the values
                // left.
                case 2:
                    IDerefVector doubleSeries = rangeToDoubleSeries(bk, sheetIndex, ranges, false, true);
                    result = CVFuncUtility.getRealCount(doubleSeries);
                    break;
                case 3:
                    // COUNTA receives the raw ranges and the sheet instead of the numeric vector,
                    // because that vector drops every non-numeric cell.
                    ASheet sheet = bk.getSheet(sheetIndex);
                    result = COUNTA.countaForSubTotal(sheet, ranges, ignoreHidden);
                    break;
                default:
                    // Every remaining number builds its vector with ignoreErrorCell true, so the
                    // converter raises an error cell's own error instead of skipping the cell.
                    IDerefVector doubleSeries2 = rangeToDoubleSeries(bk, sheetIndex, ranges, true, true);
                    switch (nFunc) {
                        case 1:
                            result = AVERAGE.average(doubleSeries2);
                            break;
                        case 2:
                        case 3:
                        default:
                            throw new FunctionException((byte) 2);
                        case 4:
                            result = MAX.max(doubleSeries2);
                            break;
                        case 5:
                            result = MIN.min(doubleSeries2);
                            break;
                        case 6:
                            result = PRODUCT.product(doubleSeries2);
                            break;
                        case 7:
                            result = STDEV.stdev(doubleSeries2);
                            break;
                        case 8:
                            result = STDEVP.stdevp(doubleSeries2);
                            break;
                        case 9:
                            result = SUM.sum(doubleSeries2);
                            break;
                        case 10:
                            result = VAR.var(doubleSeries2);
                            break;
                        case 11:
                            result = VARP.varp(doubleSeries2);
                            break;
                    }
                    break;
            }
            return result;
        } catch (FunctionException fe) {
            throw fe;
        }
    }

    /**
     * Builds one composed vector over all the ranges. Cells are read through a shared converter
     * that yields the double of each counted numeric cell and skips the rest with
     * SkipException.SKIP_EXCEPTION.
     */
    private IDerefVector rangeToDoubleSeries(ABook bk, int sheetIndex, CVRange[] ranges, boolean ignoreErrorCell, boolean ignoreHidden) throws FunctionException {
        ComposedDerefVector upperVect = new ComposedDerefVector();
        NumberConverter converter = new NumberConverter() {
            // With ignoreErrorCell set, the cell's own error is thrown, so an error cell in the
            // ranges turns the whole result into that error.
            public final double convert(Object obj) throws SkipException, FunctionException {
                ICell cell = (ICell) obj;
                if (ignoreErrorCell && cell.isErrorCell()) {
                    throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
                }
                // Only numeric cells produce a value; every non-numeric cell reaches the final
                // throw and is skipped.
                if (cell.isNumericCell()) {
                    boolean skip = false;
                    if (cell.isFormulaCell()) {
                        byte[] grammar = ((CVFormulaCell) cell).getFormula();
                        // nested SUBTOTAL results are not counted again
                        if (AFormulaInfoExtractor.isSubTotalFormula(bk, grammar)) {
                            skip = true;
                        }
                    }
                    // With ignoreErrorCell false, as on the count path, a numeric cell that is
                    // also an error cell is skipped here instead of being counted.
                    if (skip || (!ignoreErrorCell && cell.isErrorCell())) {
                        throw SkipException.SKIP_EXCEPTION;
                    }
                    return cell.getCellDoubleData();
                }
                throw SkipException.SKIP_EXCEPTION;
            }
        };
        ASheet sheet = bk.getSheet(sheetIndex);
        for (int i = 0; i < ranges.length; i++) {
            // Each range is dereferenced against the sheet at sheetIndex and given the same
            // converter. getVector(true) then produces the vector that is appended to the composed
            // one, in range order.
            DerefArray derefArray = new DerefArray(sheet, ranges[i]);
            derefArray.numberConverter = converter;
            IDerefVector vector = derefArray.getVector(true);
            upperVect.addVector(vector);
        }
        // The composed vector gets the same converter as each of its parts and is set to cell mode
        // before it is returned.
        upperVect.setNumberConverter(converter);
        upperVect.setCellMode(true);
        return upperVect;
    }

    @Override
    public final boolean hiddenDependentRecalc() {
        return true;
    }
}
