package com.tf.thinkdroid.calc.edit.tab;

public class AutoScrollTask {
}
