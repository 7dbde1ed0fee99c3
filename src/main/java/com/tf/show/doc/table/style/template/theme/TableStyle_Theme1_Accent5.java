package com.tf.show.doc.table.style.template.theme;

public class TableStyle_Theme1_Accent5 {
}
