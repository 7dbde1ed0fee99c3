package com.tf.drawing.vml;

public interface PathParser {
}
