package com.tf.cvchart.view.ctrl.util;

public interface IChartFontResizable {
}
