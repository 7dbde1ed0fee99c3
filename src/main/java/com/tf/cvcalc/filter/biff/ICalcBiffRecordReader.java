package com.tf.cvcalc.filter.biff;

public interface ICalcBiffRecordReader {
}
