package com.tf.common.imageutil.mf.gdi;

public class AndroidGDIState {
}
