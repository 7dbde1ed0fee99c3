package com.tf.thinkdroid.calcchart.gridcontrol.view;

public class SmoothScroller {
}
