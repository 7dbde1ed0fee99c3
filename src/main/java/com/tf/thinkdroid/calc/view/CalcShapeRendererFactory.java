package com.tf.thinkdroid.calc.view;

public class CalcShapeRendererFactory {
}
