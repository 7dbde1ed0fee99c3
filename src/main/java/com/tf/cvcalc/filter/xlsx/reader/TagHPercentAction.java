package com.tf.cvcalc.filter.xlsx.reader;

public class TagHPercentAction {
}
