package com.tf.thinkdroid.show;

public class ShowUtils {
}
