package com.tf.thinkdroid.show.common.graphics.drawable;

public class TextDrawable {
}
