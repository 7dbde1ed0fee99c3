package com.tf.show.common;

public class StorageHandlerFactory {
}
