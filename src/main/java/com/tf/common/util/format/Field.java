package com.tf.common.util.format;

public class Field {
}
