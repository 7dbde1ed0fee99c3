package com.tf.drawing;

public interface ShapeListChangeListener {
}
