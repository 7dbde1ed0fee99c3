package com.tf.drawing.openxml.vml.im;

public interface VMLCallback {
}
