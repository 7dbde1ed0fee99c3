package com.tf.drawing;

public class GradientColorElement {
}
