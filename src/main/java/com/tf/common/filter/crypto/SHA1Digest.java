package com.tf.common.filter.crypto;

public class SHA1Digest {
}
