package com.tf.io;

public interface LockSupport {
}
