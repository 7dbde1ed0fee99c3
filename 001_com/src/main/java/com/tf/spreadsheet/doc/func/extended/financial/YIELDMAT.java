package com.tf.spreadsheet.doc.func.extended.financial;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.financial.DateUtil;

/**
 * TF api for excel function YIELDMAT, calculates the annual yield of a security that pays interest at maturity.
 * 
 */
public class YIELDMAT extends Function {

  private final static int[] paramClasses = new int[] {
      3,
      3,
      3,
      3,
      3,
      3
  };

  private final static int[] realParamClasses = new int[] {
      1,
      1,
      1,
      1,
      1,
      1
  };

  /**
   * Main constructor.
   */
  public YIELDMAT() {
    m_paramDefIndex = 53;
    m_paramTypeIndex = 1;
    formatChangePolicy = 1;
  }

  /**
   * Returns the types of the function parameters.
   * @return the parameter classes.
   */
  public final int[] getParamClasses() {
    return paramClasses;
  }

  /**
   * Returns the types of the function parameters.
   * @return the real parameter classes.
   */
  public final int[] getRealParamClasses() {
    return realParamClasses;
  }

  /**
   * Returns the type of the function return value.
   * @return the return class.
   */
  public final int getReturnClass() {
    return 1;
  }

  /**
   * Returns the result of the function.
   * @param book The PackBook object which is used to create the Book object originally.
   * @param params The parameters of the function or the defined name.
   * @param sheetID The sheetID where is the cell which has this function.
   * @param stRow The start row where is the cell which has this function.
   * @param stCol The start column where is the cell which has this function.
   * @param endRow The end row where is the cell which has this function.
   * @param endCol The end column where is the cell which has this function.
   * @param dnRefType This argument is only used when the calling function is defined name. The
   *        range type of the definde name for reference shifting.
   * @param isArray If the parent formula is not array formula, its value was false.
   * @return The result value
   */
  protected final Object get(ABook book, Object[] params, int sheetID, int stRow, int stCol,
      int endRow, int endCol, byte dnRefType, boolean isArray) {
    Object retValue = null;
    
    try {
      DoubleParamConverter conv = getExtendedDoubleParamConverter(book);
      conv.init(sheetID, stRow, stCol, 0, 0);
      double settlement = conv.getDoubleValue(params[0]);
      double maturity = conv.getDoubleValue(params[1]);
      double issue = conv.getDoubleValue(params[2]);
      double rate = conv.getDoubleValue(params[3]);
      double yield = conv.getDoubleValue(params[4]);
      int basis = 0;

      if (params.length == 6 && !(params[5] instanceof MissArg)) {
        basis = intValue(conv.getDoubleValue(params[5]));
      }
      boolean is1904Date = book.getOptions().is1904Date();

      // The yield and the rate must be positive, but no ordering of the issue, settlement and
      // maturity dates is checked here.
      if( yield <= 0 || rate <= 0)
        throw new FunctionException((byte) 5);
      
      if( basis < 0 || basis > 4)
        throw new FunctionException((byte) 5);
      
      settlement = Math.floor(settlement);
      maturity = Math.floor(maturity);
      issue = Math.floor(issue);

      // All year fractions use the year length measured from issue to settlement, including the
      // settlement-to-maturity fraction.
      double issueToSettlement = DateUtil.getInterval(is1904Date, issue, settlement, basis);
      double yearDays = DateUtil.getDaysPerYear(is1904Date, issue, settlement, basis);
      double settlementToMaturity = DateUtil.getInterval(is1904Date, settlement, maturity, basis);
      double issueToMaturity = DateUtil.getInterval(is1904Date, issue, maturity, basis);

      // The formula is the value at maturity (100 plus interest from issue) divided by the price
      // plus accrued interest, minus 1, and then annualised over the settlement-to-maturity
      // period.
      double result = (100 + ((issueToMaturity / yearDays) * (rate * 100))) / ((issueToSettlement / yearDays) * (rate * 100) + yield);
      result--;
      result *= yearDays / settlementToMaturity;
      
      return new Double(result);
    } catch (FunctionException e) {
      retValue = new CVErr(e.getErrorType());
    } catch( Throwable th) {
      TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
      retValue = new CVErr((byte) 2);
    }
    
    return retValue;
  }

}
