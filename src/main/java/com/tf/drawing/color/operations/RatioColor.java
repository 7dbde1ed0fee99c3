package com.tf.drawing.color.operations;

public class RatioColor {
}
