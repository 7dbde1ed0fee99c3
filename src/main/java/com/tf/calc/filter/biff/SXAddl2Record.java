package com.tf.calc.filter.biff;

public class SXAddl2Record {
}
