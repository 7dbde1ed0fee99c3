package com.tf.calc.doc;

public class RowBlock {
}
