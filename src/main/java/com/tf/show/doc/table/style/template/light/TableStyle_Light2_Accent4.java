package com.tf.show.doc.table.style.template.light;

public class TableStyle_Light2_Accent4 {
}
