package com.tf.cvchart.view.abs;

public class IntColorUtils {
}
