package com.tf.drawing.filter;

public interface IMsoArray {
}
