package com.tf.cvcalc.filter;

public class CVSVMark {
}
