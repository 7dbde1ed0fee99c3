package com.tf.common.util;

public class ObjectPool {
}
