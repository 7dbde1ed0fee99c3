package com.tf.cvchart.view.ctrl.render;

public class Cylinder3DRenderer {
}
