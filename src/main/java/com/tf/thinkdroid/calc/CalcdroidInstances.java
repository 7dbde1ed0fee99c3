package com.tf.thinkdroid.calc;

public class CalcdroidInstances {
}
