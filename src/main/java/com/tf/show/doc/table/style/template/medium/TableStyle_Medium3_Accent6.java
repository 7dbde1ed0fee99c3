package com.tf.show.doc.table.style.template.medium;

public class TableStyle_Medium3_Accent6 {
}
