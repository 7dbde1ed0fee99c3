package com.tf.show.filter.binary.im;

public class PPTParser {
}
