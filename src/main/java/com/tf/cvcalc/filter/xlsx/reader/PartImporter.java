package com.tf.cvcalc.filter.xlsx.reader;

public interface PartImporter {
}
