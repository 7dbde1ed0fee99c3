package com.tf.drawing.util;

public interface LinearFunction {
}
