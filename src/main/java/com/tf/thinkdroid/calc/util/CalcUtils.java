package com.tf.thinkdroid.calc.util;

public class CalcUtils {
}
