package com.tf.drawing.util;

public class LinearFunction {
}
