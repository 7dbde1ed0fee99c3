package com.tf.thinkdroid.show.animation;

public interface IAnimationController {
}
