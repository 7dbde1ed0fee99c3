package com.tf.common.imageutil;

public class ImageEffectUtil {
}
