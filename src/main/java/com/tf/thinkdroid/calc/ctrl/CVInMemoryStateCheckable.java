package com.tf.thinkdroid.calc.ctrl;

public class CVInMemoryStateCheckable {
}
