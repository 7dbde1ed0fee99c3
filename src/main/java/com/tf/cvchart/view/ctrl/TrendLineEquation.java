package com.tf.cvchart.view.ctrl;

public class TrendLineEquation {
}
