package com.tf.thinkdroid.calc;

public interface OrientationChangeListener {
}
