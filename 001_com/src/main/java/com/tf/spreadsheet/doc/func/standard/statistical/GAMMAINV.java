/*
 * Inverts the cumulative gamma distribution. get reads probability, alpha and beta as doubles and
 * passes them to gammainv, which searches for the x where GAMMADIST.gammadist in cumulative mode
 * equals the probability. Errors from conversion or from gammadist during the search come back as
 * a CVErr with their code; other failures are logged and give error 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the inverse of the gamma cumulative distribution. Use the GAMMAINV  function to study a variable that may have a skewed distribution.
 * The gamma distribution is commonly used in queuing analysis.
 */
public class GAMMAINV extends Function
{
    private static final int[] paramClasses = { 1, 1, 1 };

    public GAMMAINV()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 10;
        m_paramTypeIndex = 1;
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
            
            double probability = paramConverter.getDoubleValue(params[0]);
            double alpha = paramConverter.getDoubleValue(params[1]);
            double beta = paramConverter.getDoubleValue(params[2]);
            
            double d = gammainv(probability, alpha, beta);

            result = new Double(d);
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
	
    
    // Secant method on GAMMADIST(x) - probability, starting from two fixed guesses
    private static double gammainv(double probability, double alpha, double beta) throws FunctionException
    {
        // dMin and dGuess are the two fixed starting points of the search; dBeta1 and dBetaN hold
        // the residual at the older and the newer point.
        double dMin = 9.12345;
        
        double dGuess = 1.54321;
        double dBeta1 = gammadist_m(probability, dMin, alpha, beta);
        double dBetaN = gammadist_m(probability, dGuess, alpha, beta);
        double dRoot = 0;
        double dX = dMin;
        double dSteps = 100;
        double depsilon = 0.0000003;
        
        // At most 99 secant steps run, since i starts at 1 and stops below dSteps.
        for (int i = 1; i < dSteps ; i++)
        {
            // Secant step: the line through (dX, dBeta1) and (dGuess, dBetaN) is followed to where
            // it crosses zero.
            dRoot = dGuess - (dGuess - dX) * dBetaN / (dBetaN - dBeta1);
            if (dRoot < 0)
            {
                // keep the step within the domain of GAMMADIST by moving halfway toward zero
                dRoot = dGuess / 2;
            }
            // Convergence is judged on the step size, not the residual: once the new point moves
            // less than 3e-7, it is returned.
            if (Math.abs(dRoot - dGuess) < depsilon)
            {
                return dRoot;
            }
            
            // The newest point and residual shift into the older slots, so the next step uses the
            // last two iterates.
            double Beta0 = gammadist_m(probability, dRoot, alpha, beta);
            dX = dGuess;
            dGuess = dRoot;
            dBeta1 = dBetaN;
            dBetaN = Beta0;
        }
        
        // Without convergence, the last computed point is returned as it stands, with no error.
        return dRoot;
    }
    
    private static double gammadist_m(double dProb, double dX, double dAlpha, double dBeta) throws FunctionException
    {
        // The residual is the cumulative probability at dX minus the target, so it is zero at the
        // answer; a negative dX would make gammadist throw error 5.
        return GAMMADIST.gammadist(dX, dAlpha, dBeta, true) - dProb;
    }
}
