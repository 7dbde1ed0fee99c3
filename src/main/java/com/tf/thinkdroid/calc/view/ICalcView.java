package com.tf.thinkdroid.calc.view;

public interface ICalcView {
}
