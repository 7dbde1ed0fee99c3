package com.tf.calc.filter.xlsx.write;

public interface IChartImageExporter {
}
