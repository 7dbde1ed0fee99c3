package com.tf.common.drm;

public class DRMFileProperties {
}
