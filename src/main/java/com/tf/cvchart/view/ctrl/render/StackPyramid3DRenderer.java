package com.tf.cvchart.view.ctrl.render;

public class StackPyramid3DRenderer {
}
