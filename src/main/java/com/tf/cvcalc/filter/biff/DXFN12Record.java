package com.tf.cvcalc.filter.biff;

public class DXFN12Record {
}
