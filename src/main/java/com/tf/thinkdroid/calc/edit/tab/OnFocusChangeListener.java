package com.tf.thinkdroid.calc.edit.tab;

public interface OnFocusChangeListener {
}
