package com.tf.thinkdroid.write.model.table;

/**
 * Iterates over the widths of the grid columns of a table row and accumulates
 * them into the positions of the column boundaries.
 */
public final class GridCol {
    int[] gridCol;
    int index;
    boolean ended;
    
    int sum;
    
    public GridCol() {
        this(new int[10]);
    }

    public GridCol(int[] gridCol) {
        this.gridCol = gridCol;
        this.index = 0;
        this.ended = false;
        this.sum = 0;
    }

    /**
     * @return the current sum of gridCol, -1 if it's end.
     */
    public final int currentSum() {
    	int ret = -1;
    	if(index<0 || index>=gridCol.length) {
    		ended = true;
    		ret = -1;
    	} else {
    		ret = sum;
    	}
    	return ret;
    }
    
    /**
     * It iterates over gridCols. You can get the sum of gridCol by {@link #currentSum()}.
     * 
     * @return the next sum of gridCol, -1 if it's end. The fences of row can be observed
     *         by calling this iteratively.
     */
    public final int nextSum() {
        int ret = -1;

        // Index advances before the read, so gridCol[0] never enters the sum; with {100, 200, 300}
        // successive calls return 200, 500, then -1.
        index++;
        // Once past the end, index keeps growing on every further call and the result stays -1.
        if (index > gridCol.length) {
            ended = true;
            ret = -1;
        } else if(index>=gridCol.length || index<0) {
        	ended = true;
        	ret = -1;
        } else {
            this.sum += gridCol[index];
            ret = this.sum;
        }

        return ret;
    }
}
