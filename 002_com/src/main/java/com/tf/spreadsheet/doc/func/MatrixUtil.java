/*
 * Computes the determinant of a square numeric array. The array is copied into a double matrix,
 * reduced to upper-triangular form by Gaussian elimination, and then the diagonal entries are
 * multiplied together. A pivot near zero is repaired by adding a lower row, which leaves the
 * determinant unchanged.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.formula.DerefArray;

import java.lang.reflect.Array;

public final class MatrixUtil {

    public static double getDeterminent(DerefArray derefAry) throws FunctionException {
        if(derefAry.getFirstCount() != derefAry.getSecondCount()){
            // A non-square input fails with error code 2 before anything is copied.
            throw new FunctionException((byte) 2);
        }

        try {
            double[][] mtrx = copyMatrix(derefAry);

            int rows = mtrx.length;

            for(int rw = 0; rw < rows; rw++){
                // a zero pivot is repaired by adding the first lower row that is non-zero in this column
                if(isCloseToZero(mtrx[rw][rw])){
                    // Adding one row to another leaves the determinant unchanged. Only the first
                    // such row is added, so that no later row can cancel it out again.
                    for(int k = rw + 1; k < rows; k++){
                        if(!isCloseToZero(mtrx[k][rw])){
                            for(int col = 0; col < rows; col++){
                                mtrx[rw][col] += mtrx[k][col];
                            }
                            break;
                        }
                    }
                    if(isCloseToZero(mtrx[rw][rw])){
                        // If no lower row can repair the pivot, elimination stops. The product
                        // below then includes this near-zero diagonal entry. Example: for
                        // [[0,2],[3,4]], row 1 is added to row 0, giving [3,6]; row 1 then becomes
                        // [0,-2], and 3 times -2 gives -6.
                        break;
                    }
                }

                double diagon = mtrx[rw][rw];
                for (int s = rw + 1; s < rows; s++) {
                    // The comparison is exact, so a row whose entry in this column is already zero
                    // is skipped.
                    if (mtrx[s][rw] != 0) {
                        double fctr = mtrx[s][rw];
                        for (int i = 0; i < rows; i++) {
                            // Subtracting fctr/diagon times the pivot row clears column rw in row
                            // s.
                            mtrx[s][i] -= (mtrx[rw][i] / diagon) * fctr;
                        }
                    }
                }
            }

            double result = 1D;

            int length = mtrx.length;
            for(int i = 0; i < length; i++){
                result *= mtrx[i][i];
            }

            // Overflow or 0/0 during elimination shows up here and is reported as error code 5.
            if(Double.isInfinite(result) || Double.isNaN(result)){
                throw new FunctionException((byte) 5);
            } else {
                return result;
            }
        }// try
        catch (FunctionException e){
            throw e;
        }
    }

    /**
     * An absolute threshold of 1e-9, so it does not scale with the size of the entries.
     */
    private static double EPSILON = 0.000000001D;
    public static boolean isCloseToZero(double value){
        return -EPSILON < value && value < EPSILON;
    }

    public static double[][] copyMatrix(DerefArray derefArray) throws FunctionException {
        int m = derefArray.getFirstCount();
    	int n = derefArray.getSecondCount();

        // Builds an m-by-n array from the two counts; a FunctionException thrown by getDouble
        // propagates to the caller.
        double[][] answer = ((double[][]) Array.newInstance(Double.TYPE, new int[]{ m, n }));

        for(int i = 0; i < m; i++){
            for(int j = 0; j < n; j++){
                answer[i][j] = derefArray.getDouble(i, j);
            }
        }
        return answer;
    }

}
