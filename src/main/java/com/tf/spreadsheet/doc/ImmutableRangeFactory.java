package com.tf.spreadsheet.doc;

/**
 * Makes unchangeable ranges (cells, areas and their 3D forms), which may be shared.
 */
public interface ImmutableRangeFactory {

    Ref create(int col, int row);

    Area create(int col1, int row1, int col2, int row2);

    IRange3D create(int sheet, int col, int row);

    IRange3D create(int sheet, int col1, int row1, int col2, int row2);
}
