/*
 * Computes the spreadsheet PPMT value, the principal share of one payment. get converts the cell
 * arguments to doubles through the book's DoubleParamConverter, uses 0 for a missing future value
 * and payment type, and passes them to the static ppmt. ppmt checks the period bounds, then
 * subtracts the interest share from IPMT.ipmt from the whole payment from PMT.pmt. A
 * FunctionException becomes a CVErr of its error type; any other failure is logged and becomes
 * CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.standard.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.FFunction;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.financial.PMT;

/** f(x) = PPMT(rate, per, nper, pv, [fv], [type]), Returns the principal part of the payment for a given period. */
public class PPMT extends FFunction {

  /** Parameter classes. */
  private static final int[] paramClasses = new int[] { 1, 1, 1, 1, 1, 1 };

  /** Constructor */
  public PPMT() {
    missArgPolicy = 1;
    // The character from getCurrencyFraction chooses the result format index: '2' selects 8, any
    // other character selects 6.
    char decimalSeparator = new FormulaSymbols().getCurrencyFraction();
    m_paramDefIndex = 29;
    m_paramTypeIndex = 1;
    if (decimalSeparator == '2') {
      setFormatIndex((byte)8);
    } else {
      setFormatIndex((byte)6);
    }
  }

  /** Returns the possible parameter types. */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  /** Returns the possible return types. */
  public final int getReturnClass() {
    return 1;
  }

  /** Returns the answer of this function for the given parameters. */
  protected final Object get(ABook book, Object[] params, int sheetIndex, int relativeRow, int relativeCol, int arrayRow, int arrayCol, byte arrayHeight, boolean firstIsRow) {
    Object result = null;
    try {
      // define possible variables
      double rate;
      double per;
      double numOfPayment;
      double presentValue;
      double futureValue;
      int yearTypeParam;

      // get value
      DoubleParamConverter pc = getDoubleParamConverter(book);
      pc.init(sheetIndex, relativeRow, relativeCol);
      rate = pc.getDoubleValue(params[0]);
      per = pc.getDoubleValue(params[1]);
      numOfPayment = pc.getDoubleValue(params[2]);
      presentValue = pc.getDoubleValue(params[3]);
      futureValue = params.length >= 5 ? pc.getDoubleValue(params[4]) : 0;
      // The type argument is read as a double and narrowed with intValue; without a sixth argument
      // it is 0.
      yearTypeParam = params.length >= 6 ? intValue(Double.valueOf(pc.getDoubleValue(params[5]))) : 0;

      double r = ppmt(rate, per, numOfPayment, presentValue, futureValue, yearTypeParam);
      result = new Double(r);
    } catch (FunctionException e) {
      result = new CVErr(e.getErrorType());
    } catch (Throwable t) {
      TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
      result = new CVErr((byte) 2);
    }
    return result;
  }

  // static method
  // /////////////////////////////////////////////////////////////////////////////////////////
  /** Returns the answer of this function. */
  public static final double ppmt(double rate, double per, double nper, double pv, double fv,
      int type) throws FunctionException {
    // Rejects a payment count below 0 or above 85528 and any period outside 1..nper; a fractional
    // period such as 0.5 fails, and an nper of 0 always fails because per must then exceed it.
    if ((nper < 0 || nper > 85528) || per > nper || per <1) {
      throw MISS_ARG_AS_NUM_ERR;
    }

    // Any non-zero type, such as 2 or -1, is treated as 1.
    type = type == 0 ? 0 : 1;

    double p = PMT.pmt(rate, nper, pv, fv, type);
    double i = IPMT.ipmt(rate, per, nper, pv, fv, type);

    // Principal is payment minus interest: a payment of -100 with interest of -10 gives -90.
    return p - i;
  }
}
