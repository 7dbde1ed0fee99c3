package com.tf.cvchart.view.ctrl.chart3d;

public class MatrixElements {
}
