package com.tf.thinkdroid.calcchart;

public interface UndoableChartAction {
}
