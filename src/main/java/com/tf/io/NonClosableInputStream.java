package com.tf.io;

public class NonClosableInputStream {
}
