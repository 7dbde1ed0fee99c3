/*
 * Computes the normal density, or the cumulative probability when the fourth argument is true, for
 * a spreadsheet function. get converts the cell arguments and passes them to the static normdist,
 * which NORMSDIST reuses with mean 0 and sigma 1. The cumulative branch numerically integrates the
 * density between mean and x, then adds the result to 0.5 or subtracts it from 0.5.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;

public class NORMDIST extends Function {
    
    private static final int[] paramClasses = new int[]{1, 1, 1, 1};
    
    public final int[] getParamClasses() {
        return paramClasses;
    }
    
    public final int getReturnClass() {
        return 1;
    }
    
    public NORMDIST() {
        missArgPolicy = 1;
        
        super.m_paramDefIndex = 35;
        super.m_paramTypeIndex = 9;
    }

	/**
	 * Each FunctionException becomes a CVErr with its own error type; any other Throwable is
	 * logged and mapped to CVErr code 2.
	 */
	protected final Object get(ABook book, Object[] vals, int sheetIndex, int col, int row, int fIndex, int paramCount, byte calcRecalcMode, boolean isArrayOperator) {
        Object ret;
        
        try {
            DoubleParamConverter converter = getDoubleParamConverter(book);
            converter.init(sheetIndex, col, row);
            
            double x = converter.getDoubleValue(vals[0]);
            double mean = converter.getDoubleValue(vals[1]);
            double std = converter.getDoubleValue(vals[2]);
            
            LogicalParamConverter logicalConverter = getLogicalParamConverter(book);
            logicalConverter.init(sheetIndex, col, row);
            boolean cumulative = logicalConverter.getLogicalValue(vals[3]);
            
            ret = new Double(normdist(x, mean, std, cumulative) );
            
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }
    
    
    /**
     * Returns the normal distribution (density or, if cumulative, the
     * integral computed by 8-point numerical integration).
     */
    public static double normdist(double x, double mean, double sigma, boolean cumulative) throws FunctionException {
        
        // Cumulative requests with x 2^31 or more standard deviations from the mean are rejected
        // before sigma is checked.
        if(cumulative) {
            boolean o1 = x >= mean + Math.pow((2),(31)) * sigma;
            boolean o2 = x <= (Math.pow((2),(31)) * sigma - mean) * -1;
            if(o1||o2)
                throw new FunctionException((byte) 5);
        }
        
        if(sigma<=0) {
            throw new FunctionException((byte) 5);
        }
        
        double step = 0.0;
        double u = 0.0 ;
        double v = 0.0;
        double dx = 0.0;
        double sumG1 = 0.0;
        double result = 0.0;
        
        double[] f = new double[8];
        double[] gauss = new double[8];
    
        gauss[0] = 0.043460648;
        gauss[1] = 0.207002315;
        gauss[2] = 0.0765625;
        gauss[3] = 0.172974537;
        gauss[4] = 0.172974537;
        gauss[5] = 0.0765625;
        gauss[6] = 0.207002315;
        gauss[7] = 0.043460648;
    
    
        if(cumulative) {
            
            // Example: x equal to mean gives exactly 0.5 without integrating.
            if(x == mean) {
                result = 0.5;
            }
            else {
                // u and v bound the interval from the lower to the higher of x and mean, so step
                // stays positive.
                if(x < mean) {
                    v = mean;
                    u = x;
                }
                else {
                    v = x;
                    u = mean;
                }
                
                double bnm1 = 10.0;
                
                // refine the subdivision until the integral converges; keeps the last estimate otherwise
                for(int n = 1; n < 100; n++) {
                    step = (v - u) / n;
                    double step7 = step / 7.;
                    double sumG2 = 0.0;
                    
                    for(int m = 1; m < n+1; m++) {
                        sumG1 = 0.0;
                        
                        // Eight samples at i*step/7, i = 0..7, span each sub-interval including
                        // both ends; the symmetric weights sum to 1, so sumG1 is step times a
                        // weighted mean of the density.
                        for (short i = 0; i < 8; i++) {
                            dx = (m - 1) * step + u + i * step7;
                            // Unnormalized density; the 1/(sigma*2.506628275) factor is applied
                            // once to the whole sum below.
                            f[i] = Math.exp((dx-mean) * -(dx-mean) / sigma/sigma / 2.);
                            sumG1+= gauss[i] * step * f[i];
                        }
                        sumG2+=sumG1;
                    } 
                    // The integral covers only the part between x and the mean, so it is
                    // subtracted from 0.5 below the mean and added above it.
                    if(x < mean) {
                        result = 0.5 - (sumG2/sigma/2.506628275);
                    }
                    else {
                        result = 0.5 + (sumG2/sigma/2.506628275);
                    }
                    // Stops when two successive sums differ by less than 1e-10 after dividing by
                    // sigma; bnm1 starts at 10, so the first pass is compared against that seed.
                    if(Math.abs(bnm1 - sumG2)/sigma<0.0000000001) {
                        break;
                    }
                    else
                        bnm1 = sumG2;
                }
            }
        }
        else {
            // Example: x = mean and sigma = 1 give exp(0)/1/2.506628275, about 0.3989.
            result = Math.exp(-(x-mean)*(x-mean) / sigma/sigma / 2.) / sigma / 2.506628275;
        }
        // Overflowing or undefined results are reported as error code 5 instead of being returned.
        if(Double.isInfinite(result)||Double.isNaN(result)) {
            throw new FunctionException((byte) 5);
        }
        return result;
    }
}
