package com.tf.calc.filter.biff;

public class SXVIEWEX9Record {
}
