package com.tf.show.doc.table;

public class TableCell3D {
}
