package com.tf.show.doc.table.style.template.dark;

public class TableStyle_Dark2_Accent56 {
}
