package com.tf.common.imageutil.mf.gdi;

public interface GDIObject {
}
