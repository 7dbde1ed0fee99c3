package com.tf.thinkdroid.calcchart;

public class ChartActionManager {
}
