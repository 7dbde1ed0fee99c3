package com.tf.drawing.gradientmodel;

public class GradientConvertUtil {
}
