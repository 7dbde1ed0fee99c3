package com.tf.cvchart.view.ctrl;

public class Element3DSurfaceShape {
}
