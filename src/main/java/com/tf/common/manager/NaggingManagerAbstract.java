package com.tf.common.manager;

public class NaggingManagerAbstract {
}
