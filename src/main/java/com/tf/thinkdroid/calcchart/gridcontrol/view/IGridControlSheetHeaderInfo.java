package com.tf.thinkdroid.calcchart.gridcontrol.view;

public interface IGridControlSheetHeaderInfo {
}
