package com.tf.drawing.vml.model;

public class VmlGroup {
}
