package com.tf.show;

public class ShowSystemProperties {
}
