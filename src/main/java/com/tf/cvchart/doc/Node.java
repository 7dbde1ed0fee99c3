package com.tf.cvchart.doc;

public class Node<T> {
}
