package com.tf.calc.filter.xlsx.write;

public class XlsxExporter {
}
