package com.tf.calc.filter.txt;

public class TxtLoader {
}
