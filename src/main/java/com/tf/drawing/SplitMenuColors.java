package com.tf.drawing;

public class SplitMenuColors {
}
