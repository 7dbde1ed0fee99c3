package com.tf.drawing.vml;

public interface PathSegment {
}
