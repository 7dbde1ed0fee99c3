package com.tf.show.doc.table.style.template.medium;

public class TableStyle_Medium2_Accent6 {
}
