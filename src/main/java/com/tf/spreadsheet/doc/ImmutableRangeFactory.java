package com.tf.spreadsheet.doc;

/**
 * Makes unchangeable ranges (cells, areas and their 3D forms), which may be shared. Corners are
 * given row first, as the formula code passes them.
 */
public interface ImmutableRangeFactory {

    Ref create(int row, int col);

    Area create(int row1, int col1, int row2, int col2);

    /**
     * The sheet index comes first, then row and column as in the 2D forms.
     */
    IRange3D create(int sheet, int row, int col);

    IRange3D create(int sheet, int row1, int col1, int row2, int col2);
}
