package com.tf.common.filter.crypto;

public class Digest {
}
