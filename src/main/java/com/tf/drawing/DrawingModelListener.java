package com.tf.drawing;

public interface DrawingModelListener {
}
