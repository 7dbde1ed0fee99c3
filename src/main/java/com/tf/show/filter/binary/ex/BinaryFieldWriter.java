package com.tf.show.filter.binary.ex;

public class BinaryFieldWriter {

    public static Object write(String text) {
        throw new UnsupportedOperationException("write");
    }
}
