package com.tf.common.imageutil.mf.data;

public class MFColor {
}
