package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A ERF class implements Excel's ERF function.
 */
public class ERF extends Function
{
    private static final int[] paramClasses = {3, 3};
    private static final int[] realParamClasses = {1, 1};
    /* The overall coeffecient of the integration */
    private final static double CONST = 2.0 / Math.sqrt(Math.PI);
    
    /**
     * Sets up the properties of the parameters.
     */
    public ERF()
    {
        super.missArg = MISS_ARG_AS_OMITTED;
        super.m_paramDefIndex = 6;
        super.m_paramTypeIndex = 1;
    }
    
    /** @inheritDoc */
    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    
    /** @inheritDoc */
    public final int[] getRealParamClasses()
    {
        return realParamClasses;
    }
    
    /** @inheritDoc */
    public final int getReturnClass()
    {
        return 1;
    }
    
    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book, Object[] params, int srcRow, int srcCol,
                         int bookIndex, int flag, int method, byte baseDate, boolean r2)
    {
        Object ret = null;
        
        try
        {
            //init
            DoubleParamConverter cnv = this.getExtendedDoubleParamConverter(book);
            cnv.init(srcRow, srcCol, bookIndex, 0, 0);
            
            double lo = cnv.getDoubleValue(params[0]);
            double hi;
            
            // With one argument the result is erf(0, x). With two arguments it is the integral
            // from lo to hi.
            if ((params.length == 2) && !(params[1] instanceof MissArg))
            {
                hi = cnv.getDoubleValue(params[1]);
                ret = new Double(erf(lo, hi));
            }
            else
                ret = new Double(erf(0, lo));
        }
        catch (FunctionException e)
        {
            ret = new CVErr(e.getErrorType());
        }
        catch (Throwable th)
        {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
            ret = new CVErr((byte) 2);
        }
        
        return ret;
    }
    
    /**
     * Calculates erf(from, to).
     */
    public final static double erf(double from, double to)
        throws FunctionException
    {
        if ( from < 0 || to < 0 )
            throw new FunctionException((byte) 5);
        
        // Constants for the Newton-Cotes Method for Integration, with evaluation
        // at 8 equally spaced abscissas.
        //---------------------------------------------------------------------------
        final double[] coeffA = new double[8];
        final double[] values = new double[8];
        coeffA[7] = 0.043460648;
        coeffA[0] = 0.043460648;
        coeffA[6] = 0.207002315;
        coeffA[1] = 0.207002315;
        coeffA[5] = 0.0765625;
        coeffA[2] = 0.0765625;
        coeffA[4] = 0.172974537;
        coeffA[3] = 0.172974537;
        
        // Initialize the error to be a ridiculously high number.  Let k be the
        // number of time steps.
        //---------------------------------------------------------------------------
        double previousErf = 10.0;
        // Pass k splits the interval into k panels, so the total work grows roughly with k^2. If
        // successive totals never agree within 1e-10 before k reaches 1000, error code 5 is
        // raised.
        for (int k = 1; k < 1000; k++)
        {
            // Loop over time steps to performe Newton-Cotes evaluation of the Gaussian
            // integral.
            //--------------------------------------------------------------------
            double sumt = 0.0;
            double distance = (to - from) / k;    
            double step = distance / 7.0; 
            for (int t = 1; t < k + 1; ++t)
            {
                // Loop over evaluation points in time step to evaluate walk.
                //----------------------------------------------------------------
                double sumx = 0.0;
                
                for (int i = 0; i < 8; ++i)
                {
                	double x;
                    // Evaluate new values at the equally spaced abscissas
                    //----------------------------------------------------------------
                    x = (t-1) * distance + from + i * step;
                    values[i] = Math.exp(-x * x);
                    
                    // Add error for this time step
                    //----------------------------------------------------------------
                    sumx += distance * coeffA[i] * values[i];
                }
                sumt = sumx + sumt;
            }
            
            // Test for convergence of the error, and return if at target criteria.
            //-------------------------------------------------------------------
            if (Math.abs(previousErf - sumt) < (1.0E-10))
                return (CONST * sumt);
            else
                previousErf = sumt;
        }
        
        // If the code advances to here, the integrator failed to find a sufficiently
        // accuate value in the number of trials. 
        //---------------------------------------------------------------------------
        throw new FunctionException((byte) 5);
    }
}
