package com.tf.thinkdroid.calc.view.tab;

public interface TabContainer {
}
