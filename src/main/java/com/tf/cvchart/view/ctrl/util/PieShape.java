package com.tf.cvchart.view.ctrl.util;

public class PieShape {
}
