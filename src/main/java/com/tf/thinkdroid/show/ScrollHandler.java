package com.tf.thinkdroid.show;

public class ScrollHandler {
}
