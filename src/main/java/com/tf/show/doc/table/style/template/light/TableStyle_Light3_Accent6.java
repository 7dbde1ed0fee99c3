package com.tf.show.doc.table.style.template.light;

public class TableStyle_Light3_Accent6 {
}
