package com.tf.common.filter.crypto;

public class DataLengthException extends Exception {
}
