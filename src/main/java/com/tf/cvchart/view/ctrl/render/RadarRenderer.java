package com.tf.cvchart.view.ctrl.render;

public class RadarRenderer {
}
