package com.tf.common.filter.crypto;

public class RC4Engine {
}
