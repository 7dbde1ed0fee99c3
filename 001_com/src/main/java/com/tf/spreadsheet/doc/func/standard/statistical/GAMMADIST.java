/*
 * Evaluates the gamma distribution for a worksheet call. get converts the first three arguments
 * through a DoubleParamConverter and the fourth through a LogicalParamConverter, both set up for
 * the same sheet, row and column, then passes them to the static gammadist, which GAMMAINV also
 * calls during its root search. A FunctionException from any step becomes a CVErr with its code,
 * and any other Throwable is logged and becomes error 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

/**
 * Returns the gamma distribution.
 * You can use this function to study variables that may have a skewed distribution.
 * The gamma distribution is commonly used in queuing analysis.
 */
public class GAMMADIST extends Function
{
    private static final int[] paramClasses = { 1, 1, 1, 1 };

    public GAMMADIST()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 35;
        m_paramTypeIndex = 9;
    }
    
    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    
    public final int getReturnClass()
    {
        return 1;
    }
       
    /*
     * Calculation method
     */
    protected final Object get(ABook book, Object[] params, int sheetIdx, int row, int col, int colCount, int extraDataIdx, byte parentOpcodeSpaces, boolean refstyle)
    {
        Object result = null;
        
        try
        {
            DoubleParamConverter paramConverter = getDoubleParamConverter(book);
            paramConverter.init(sheetIdx, row, col);
            
            //x, alpha, beta, cumulative
            double x = paramConverter.getDoubleValue(params[0]);
            double alpha = paramConverter.getDoubleValue(params[1]);
            double beta = paramConverter.getDoubleValue(params[2]);
            
            LogicalParamConverter logicalParamConverter = getLogicalParamConverter(book);            
            logicalParamConverter.init(sheetIdx, row, col);            
            // The fourth argument picks the mode: true gives the cumulative probability, false the
            // density.
            boolean cumulative = logicalParamConverter.getLogicalValue(params[3]);
            
            double tmp = gammadist(x, alpha, beta, cumulative);

            result = new Double(tmp);
        }
        catch (FunctionException e)
        {
            result = new CVErr(e.getErrorType());
        }
        catch (Throwable t)
        {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            result = new CVErr((byte) 2);
        }
        
        return result;
    }
	
    
    /**
     * Calculate GAMMADIST(x, alpha, beta, cumulative)
     * @param x               x
     * @param alpha           alpha
     * @param beta            beta
     * @param cumulative      cumulative    
     * @return the double value of GAMMADIST(x, alpha, beta, cumulative)
     * @throws FunctionException 
     */
    public static final synchronized double gammadist(double x, double alpha, double beta, boolean cumulative) throws FunctionException
    {
        double result = 0;
        
        // A negative x or a non-positive alpha or beta is rejected with error 5 before any math
        // runs, so the powers below never see a negative x.
        if (x < 0 || alpha <= 0 || beta <=0)
        {
            throw new FunctionException((byte) 5);
        }
        
        // At x = 0 both modes return 0 without calling the helpers.
        if (x == 0)
        {
            result = 0;
        }
        else
        {
            if (cumulative)
            {
                // The cumulative case divides x by beta, so gammp works on the unit-scale
                // distribution with shape alpha.
                result = BETAINV.gammp(alpha, x / beta);
            }
            else
            {
                // The density is x^(alpha-1)·e^(-x/beta) / (beta^alpha·Γ(alpha)), with Γ(alpha)
                // rebuilt from its logarithm. Example: x = 2, alpha = 1, beta = 2 gives top =
                // 1·e^-1 ≈ 0.3679 and bottom = 2·1 = 2, so about 0.1839.
                double bottom = Math.pow(beta, alpha) * Math.exp(GAMMALN.gammaln(alpha));
                double top = Math.pow(x, alpha - 1) * Math.exp(-x / beta);
                
                result = top / bottom;
            }
            
            // Overflow in either mode, such as from a huge power, is reported as error 5 instead
            // of returning a non-finite Double.
            if (Double.isInfinite(result) || Double.isNaN(result))
            {
                throw new FunctionException((byte) 5);
            }
        }
        
        return result;
    }  
}
