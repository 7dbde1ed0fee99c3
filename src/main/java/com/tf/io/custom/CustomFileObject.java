package com.tf.io.custom;

public class CustomFileObject {
}
