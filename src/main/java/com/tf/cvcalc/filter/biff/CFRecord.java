package com.tf.cvcalc.filter.biff;

public class CFRecord {
}
