package com.tf.calc.filter.biff;

public class QSISXTAGRecord {
}
