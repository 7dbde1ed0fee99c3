/*
 * Gives the hypergeometric probability for a worksheet call. get converts the four arguments to
 * doubles, rejects values above the int range, converts them to ints, checks the counts against
 * each other, and then combines three COMB.combin results. Every rejected case and any non-finite
 * ratio gives error 5; other failures are logged and give error 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Returns the hypergeometric distribution. HYPGEOMDIST returns the probability of
 * a given number of sample successes given the sample size, population successes,
 * and population size. Use HYPGEOMDIST for problems with a finite population,
 * where each observation is either a success or a failure, and where each subset
 * of a given size is chosen with equal likelihood.
 */
public class HYPGEOMDIST extends Function
{
    private static final int[] paramClasses = { 1,
                                                1, 
                                                1,
                                                1
                                              }; 
    public HYPGEOMDIST()
    {
        missArgPolicy = 1;
        m_paramDefIndex = 33;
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
        	
            double sample_s_d = paramConverter.getDoubleValue(params[0]);
            double number_sample_d = paramConverter.getDoubleValue(params[1]);
            double population_s_d = paramConverter.getDoubleValue(params[2]);
            double number_pop_d = paramConverter.getDoubleValue(params[3]);
            // The upper limit is checked while the values are still doubles, so intValue never
            // receives a number too large for an int.
            if (sample_s_d > Integer.MAX_VALUE ||
                number_sample_d > Integer.MAX_VALUE ||
                population_s_d > Integer.MAX_VALUE ||
                number_pop_d > Integer.MAX_VALUE)
            {
                throw new FunctionException((byte) 5);
            }
            
            int sample_s = intValue(sample_s_d);
            int number_sample = intValue(number_sample_d);
            int population_s = intValue(population_s_d);
            int number_pop = intValue(number_pop_d);
            
            // Accepted inputs have number_pop ≥ 0, number_sample and population_s each between 0
            // and number_pop, and sample_s between max(0, number_sample − (number_pop −
            // population_s)) and min(number_sample, population_s). Example: number_sample 4,
            // population_s 18 and number_pop 20 give a lower bound of 4 − 2 = 2, so sample_s 1 is
            // rejected.
            if (((sample_s >= 0) && (sample_s <= Math.min(number_sample, population_s)) && 
                 (sample_s >= Math.max(0, number_sample - (number_pop - population_s))) && 
                 (number_sample >= 0) && (number_sample <= number_pop) && 
                 (population_s >= 0) && (population_s <= number_pop) && 
                 (number_pop >= 0)) == false)
            {
                throw new FunctionException((byte) 5);
            }
            
            // tmp1 pairs the sample and population successes, tmp2 pairs the sample and population
            // failures, and dividor pairs the sample size with the population size. The result is
            // tmp1·tmp2 / dividor.
            double tmp1 =  COMB.combin(sample_s, population_s);
            double tmp2 = COMB.combin(number_sample - sample_s, number_pop - population_s);
            double dividor = COMB.combin(number_sample, number_pop);
            double divider = (tmp1 * tmp2) / dividor;
            
            // Overflowing combin counts can make the ratio infinite or NaN, which is reported as
            // error 5.
            if (Double.isInfinite(divider) || Double.isNaN(divider))
            {
                throw new FunctionException((byte) 5);
            }
            
            result = new Double(divider);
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
}
