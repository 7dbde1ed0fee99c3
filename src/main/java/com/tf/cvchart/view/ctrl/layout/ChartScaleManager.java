package com.tf.cvchart.view.ctrl.layout;

public class ChartScaleManager {
}
