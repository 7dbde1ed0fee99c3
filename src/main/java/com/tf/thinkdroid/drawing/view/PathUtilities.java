package com.tf.thinkdroid.drawing.view;

public class PathUtilities {
}
