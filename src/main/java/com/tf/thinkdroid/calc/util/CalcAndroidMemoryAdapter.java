package com.tf.thinkdroid.calc.util;

public class CalcAndroidMemoryAdapter {
}
