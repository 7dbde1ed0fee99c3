package com.tf.drawing.vml.model;

public interface ShapeElement {
}
