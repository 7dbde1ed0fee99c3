package com.tf.cvchart.view.ctrl.render;

public class Pyramid3DRenderer {
}
