package com.tf.chart.filter.record;

public class TXORecordByteBuffer {
}
