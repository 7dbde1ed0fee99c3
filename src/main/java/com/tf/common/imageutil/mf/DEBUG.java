package com.tf.common.imageutil.mf;

public class DEBUG {
}
