package com.tf.common.imageutil.mf;

public interface ExcludeClipRectRecord {
}
