package com.tf.show.doc.table.style;

public class TableCellBorderStyle {
}
