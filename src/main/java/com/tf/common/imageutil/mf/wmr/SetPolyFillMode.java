package com.tf.common.imageutil.mf.wmr;

public class SetPolyFillMode {
}
