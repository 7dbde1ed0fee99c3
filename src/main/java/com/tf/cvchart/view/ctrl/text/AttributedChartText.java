package com.tf.cvchart.view.ctrl.text;

public class AttributedChartText {
}
