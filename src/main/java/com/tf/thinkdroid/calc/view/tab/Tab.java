package com.tf.thinkdroid.calc.view.tab;

public class Tab {
}
