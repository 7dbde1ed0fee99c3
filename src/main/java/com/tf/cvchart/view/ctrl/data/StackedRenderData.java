package com.tf.cvchart.view.ctrl.data;

/**
 * The values of a stacked chart: for each series and category the top of its stack piece and the
 * floor it stands on, the smallest and largest stacked value, and for each category the series at
 * the bottom and at the top of its stack.
 */
public final class StackedRenderData {

    /**
     * One piece of a stack: the value it reaches and the value it starts from.
     */
    public final class StackData {

        public double value;

        public double floorValue;

        public StackData(double value, double floorValue) {
            this.value = value;
            this.floorValue = floorValue;
        }
    }

    /** [series][category] */
    public StackData[][] stackValues;

    /**
     * Start at opposite infinities so the first stacked value replaces both; while either is
     * infinite, no value has been taken.
     */
    public double min = Double.POSITIVE_INFINITY;

    public double max = Double.NEGATIVE_INFINITY;

    /**
     * [category]: the series index at each end of that category's stack.
     */
    public int[] seriesIndexOfBottom;

    public int[] seriesIndexOfTop;
}
