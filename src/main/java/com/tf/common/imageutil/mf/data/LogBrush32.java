package com.tf.common.imageutil.mf.data;

public class LogBrush32 {
}
