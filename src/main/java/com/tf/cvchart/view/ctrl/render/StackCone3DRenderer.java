package com.tf.cvchart.view.ctrl.render;

public class StackCone3DRenderer {
}
