package com.tf.thinkdroid.calc.ctrl;

public interface IUIStateListener {
}
