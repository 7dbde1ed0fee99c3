package com.tf.spreadsheet.doc;

/**
 * A row or column info that stands for a run of rows or columns.
 */
public interface IIndexedRowColInfo extends IRowColInfo {

    /** @return true if the run shares an index with index1 to index2 */
    boolean intersects(int index1, int index2);
}
