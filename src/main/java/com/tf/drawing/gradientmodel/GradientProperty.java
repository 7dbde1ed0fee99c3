package com.tf.drawing.gradientmodel;

public class GradientProperty {
}
