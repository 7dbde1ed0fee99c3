package com.tf.cvchart.view.ctrl.coordinates;

public class SurfaceChartVertex {
}
