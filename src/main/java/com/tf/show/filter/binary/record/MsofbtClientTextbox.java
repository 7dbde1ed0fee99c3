package com.tf.show.filter.binary.record;

public class MsofbtClientTextbox {
}
