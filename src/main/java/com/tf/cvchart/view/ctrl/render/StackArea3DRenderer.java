package com.tf.cvchart.view.ctrl.render;

public class StackArea3DRenderer {
}
