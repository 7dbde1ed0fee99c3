package com.tf.thinkdroid.show.common.concurrent;

public class PriorityData {
}
