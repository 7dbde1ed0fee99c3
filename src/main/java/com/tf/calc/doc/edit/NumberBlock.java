/*
 * Holds the numbers of an auto fill run and, on each getNext, overwrites them in place with the
 * next run along a least-squares line over indexes 0..n-1. The line is fitted once, on the first
 * getNext, and values added after that call do not change it.
 */
package com.tf.calc.doc.edit;

/**
 * A run of numbers. Filling continues their least-squares straight line: 1, 3 goes on with 5, 7;
 * a single number goes up (or, reversed, down) by one.
 */
final class NumberBlock extends Block {

    private final AutoFill autoFill;
    private Double[] numbers;
    /** The step between values and the line's value at index 0, once worked out. */
    private double slope;
    private double intercept;
    private boolean lineKnown;
    /** How far the current values have moved along the line, in blocks. */
    private int shift;

    NumberBlock(BlockType blockType, AutoFill autoFill, boolean reverse) {
        super(blockType, reverse);
        this.autoFill = autoFill;
    }

    /**
     * Fits y = intercept + slope * i. For example, with 1, 3: sumX 1, sumY 4, sumXY 3, sumXX 1,
     * denominator 2 - 1 = 1, slope (6 - 4) / 1 = 2, intercept (4 - 2) / 2 = 1.
     */
    private void computeLine() {
        int n = numbers.length;
        // A single value has no slope to fit, so it steps by one from that value.
        if (n == 1) {
            slope = 1;
            intercept = numbers[0].doubleValue();
        } else {
            double sumX = 0;
            double sumY = 0;
            double sumXY = 0;
            double sumXX = 0;
            for (int i = 0; i < n; i++) {
                double y = numbers[i].doubleValue();
                sumX += i;
                sumY += y;
                sumXY += i * y;
                sumXX += (double) i * i;
            }
            double denominator = n * sumXX - sumX * sumX;
            slope = denominator == 0 ? 0 : (n * sumXY - sumX * sumY) / denominator;
            intercept = (sumY - slope * sumX) / n;
        }
        lineKnown = true;
    }

    final Block getNext() {
        // With no values there is nothing to extend, and computeLine would fail on the null array.
        if (numbers == null) {
            return this;
        }
        if (!lineKnown) {
            computeLine();
        }
        int n = numbers.length;
        // Each call moves one whole block along the line, backwards when reversed: with 1, 3 the
        // first call uses indexes 2 and 3, giving 5 and 7; reversed, indexes -2 and -1 give -3 and
        // -1.
        shift += reverse ? -1 : 1;
        for (int i = 0; i < n; i++) {
            // The old values are replaced, so getItem then returns the filled values, not the
            // source ones.
            numbers[i] = new Double(intercept + slope * (shift * n + i));
        }
        return this;
    }

    final void addItem(Object item) {
        // A Number of another kind is stored as its double value.
        Double value = item instanceof Double ? (Double) item : new Double(((Number) item).doubleValue());
        if (numbers == null) {
            numbers = new Double[] {value};
        } else {
            Double[] grown = new Double[numbers.length + 1];
            System.arraycopy(numbers, 0, grown, 0, numbers.length);
            grown[numbers.length] = value;
            numbers = grown;
        }
    }

    final Object getItem(int index) {
        return numbers == null ? null : numbers[index];
    }

    final int getItemCount() {
        return numbers == null ? -1 : numbers.length;
    }

    final AutoFill getAutoFill() {
        return autoFill;
    }

    public String toString() {
        StringBuilder b = new StringBuilder(super.toString());
        if (numbers != null) {
            for (int i = 0; i < numbers.length; i++) {
                b.append(numbers[i]).append('\n');
            }
        }
        return b.toString();
    }
}
