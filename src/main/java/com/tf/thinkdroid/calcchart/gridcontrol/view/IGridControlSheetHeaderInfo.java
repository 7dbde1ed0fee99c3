package com.tf.thinkdroid.calcchart.gridcontrol.view;

/**
 * What a header of the chart data grid tells about the cells it heads: how many there are, the
 * first one shown and its offset, the selected one and the largest size.
 */
public interface IGridControlSheetHeaderInfo {

    int getCellInfoSize();

    int getMaxSize();

    int getSelectionIndex();

    int getStartCellOffset();

    /**
     * The index of the first cell shown; getStartCellOffset gives that cell's offset.
     */
    int getStartIndex();

    /** The index of the cell at the point (an offset from the header's start). */
    int toIndexFromPoint(int point);
}
