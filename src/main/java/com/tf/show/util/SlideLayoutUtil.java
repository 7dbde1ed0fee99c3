package com.tf.show.util;

public class SlideLayoutUtil {
}
