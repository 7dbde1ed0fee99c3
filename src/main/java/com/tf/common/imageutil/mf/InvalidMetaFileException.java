package com.tf.common.imageutil.mf;

public class InvalidMetaFileException extends Exception {
}
