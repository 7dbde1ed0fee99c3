package com.tf.show.filter.xml.ex;

public class PptXTextWriter {
}
