package com.tf.drawing;

public class ColorSchemeKey {
}
