package com.tf.drawing;

public class DeepCloneable {
}
