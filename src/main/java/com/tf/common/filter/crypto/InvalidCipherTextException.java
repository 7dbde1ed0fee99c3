package com.tf.common.filter.crypto;

public class InvalidCipherTextException extends Exception {
}
