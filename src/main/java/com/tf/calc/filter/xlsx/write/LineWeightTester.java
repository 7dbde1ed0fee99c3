package com.tf.calc.filter.xlsx.write;

/**
 * The widths (in EMU) the chart line weights are written with. A row is the kind of chart
 * element (0 gridlines and series, 1 data points, 2 axis lines, 3 chart and plot area borders,
 * 4 legend and titles, 5 floor and walls); a column is the weight of the line: hairline, narrow,
 * medium, wide (the BIFF weights -1 to 2).
 */
public final class LineWeightTester {

    /**
     * One point is 12700 EMU, so 0.25 pt is 3175.
     */
    private static final int HAIRLINE = 3175;   // 0.25 pt
    private static final int NARROW = 9525;     // 0.75 pt
    private static final int MEDIUM = 19050;    // 1.5 pt
    private static final int WIDE = 28575;      // 2.25 pt

    /**
     * All six rows are the same, so only the weight sets the width; the column is the weight plus
     * 1, e.g. medium (1) is column 2.
     */
    public final int[][] lineWeightType = {
        { HAIRLINE, NARROW, MEDIUM, WIDE },
        { HAIRLINE, NARROW, MEDIUM, WIDE },
        { HAIRLINE, NARROW, MEDIUM, WIDE },
        { HAIRLINE, NARROW, MEDIUM, WIDE },
        { HAIRLINE, NARROW, MEDIUM, WIDE },
        { HAIRLINE, NARROW, MEDIUM, WIDE },
    };
}
