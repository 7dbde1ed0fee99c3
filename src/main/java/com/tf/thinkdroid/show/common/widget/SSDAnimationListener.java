package com.tf.thinkdroid.show.common.widget;

public class SSDAnimationListener {
}
