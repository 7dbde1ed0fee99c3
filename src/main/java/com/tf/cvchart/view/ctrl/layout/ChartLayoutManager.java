package com.tf.cvchart.view.ctrl.layout;

public interface ChartLayoutManager {
}
