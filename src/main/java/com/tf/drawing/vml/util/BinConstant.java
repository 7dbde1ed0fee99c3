package com.tf.drawing.vml.util;

public interface BinConstant {
}
