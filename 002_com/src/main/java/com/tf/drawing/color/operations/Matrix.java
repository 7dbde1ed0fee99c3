/*
 * Holds a row-by-column grid of floats that is zero-filled on creation and that subclasses such as
 * ColorMatrix size and transform. The grid is protected, so ColorTransform in the same package can
 * copy its rows. Equality checks the sizes, then each element with !=, and accepts any Matrix
 * subclass with the same contents.
 */
package com.tf.drawing.color.operations;

import java.util.Arrays;

public class Matrix {
    protected float[][] mat = null;

    public Matrix(int row, int col) {
        mat = new float[row][col];
    }

    /**
     * 행렬의 요소를 설정한다.
     * 
     * @param row
     *            행
     * @param col
     *            열
     * @param value
     *            값
     */
    public final void setElement(int row, int col, float value) {
        this.mat[row][col] = value;
    }
    
	@Override
	public boolean equals(Object obj) {
	    boolean ret = true;
	    if (obj instanceof Matrix) {
	        Matrix matrix = (Matrix) obj;
	        
	        // Sizes must match first so that the element loop stays inside both arrays.
	        if (!(this.mat.length == matrix.mat.length && this.mat[0].length == matrix.mat[0].length)) {
	            return false;
	        }
	        
	        for (int rowCount=0; rowCount<this.mat.length; rowCount++) {
	            for (int colCount=0; colCount<this.mat[0].length; colCount++) {
	                if (this.mat[rowCount][colCount] != matrix.mat[rowCount][colCount]) {
	                    return false;
	                }
	            }
	        }
	    } else {
	        ret = false;
	    }
	    
	    return ret;
	}
	
	@Override
	public int hashCode() {
	    final int prime = 31;
	    return prime + Arrays.deepHashCode(mat);
	}
}
