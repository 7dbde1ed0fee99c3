package com.tf.thinkdroid.show.animation;

public class ShowAnimationUtils {
}
