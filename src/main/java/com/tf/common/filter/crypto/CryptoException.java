package com.tf.common.filter.crypto;

public class CryptoException extends Exception {
}
