package com.tf.show.filter.binary.ex;

public class BinaryRecordWriter {
}
