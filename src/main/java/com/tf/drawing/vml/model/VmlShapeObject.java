package com.tf.drawing.vml.model;

public class VmlShapeObject {
}
