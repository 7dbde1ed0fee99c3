package com.tf.common.filter.crypto;

public interface IOpenXMLDecryptHandler {
}
