package com.tf.calc.doc.util;

public class GroupBeforeInfo {
}
