package com.tf.thinkdroid.show.view.animation;

public class Rotate3dAnimation {
}
